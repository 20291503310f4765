package com.valrinix.xmd.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll in a window of offset * 2 + 1 rows and the middle row is the
 * selection. When a drag or fling comes to rest the wheel snaps to the nearest item and reports it
 * through OnWheelViewListener.onSelected(index, item), index counting from 0 in the items list.
 * setSeletion moves the wheel without reporting.
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int CHECK_DELAY_MS = 50;

    private LinearLayout views;
    /**
     * Holds a copy of the list given to setItems; later changes to that list do not show.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Empty rows above and below the items, so the first and last item can reach the middle.
     */
    private int offset = 1;
    private int itemHeight = 0;
    private int selectedIndex = 0;
    private boolean pendingSelection;
    private OnWheelViewListener onWheelViewListener;
    private int lastScrollY;
    /**
     * A snap to the nearest item has been started for the current rest.
     */
    private boolean snapped;
    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                // Still moving (fling or snap animation): look again shortly.
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY_MS);
                return;
            }
            settle();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * The empty rows are added in setItems with the offset of that moment, so set it before
     * setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView(""));
        }
        for (String item : items) {
            views.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView(""));
        }
        if (views.getChildCount() > 0) {
            TextView first = (TextView) views.getChildAt(0);
            // Measured here, before layout, so onMeasure can size the window right away.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // All rows share text size, padding and a single line, so the first row's height
            // stands for every row.
            itemHeight = first.getMeasuredHeight();
        }
        selectedIndex = 0;
        refreshItemColors(getScrollY());
        requestLayout();
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(COLOR_NORMAL);
        return tv;
    }

    /**
     * Moves the wheel to items[position] (from 0) without calling the listener.
     */
    public void setSeletion(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Clamped into the items: with 5 items, 9 gives 4 and -2 gives 0.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        // Scrolling needs the laid-out content; before layout it is done in onLayout.
        if (isLaidOut() && itemHeight > 0) {
            // Item i sits in the middle at scrollY i * itemHeight, since the offset rows lie above
            // item 0; e.g. itemHeight 60 puts item 3 at 180. No check is started, so the listener
            // is not called.
            scrollTo(0, selectedIndex * itemHeight);
        } else {
            pendingSelection = true;
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Shows exactly offset * 2 + 1 rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingSelection && itemHeight > 0) {
            pendingSelection = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemColors(t);
    }

    /**
     * Colours the row now in the middle as selected.
     */
    private void refreshItemColors(int scrollY) {
        if (itemHeight <= 0) {
            return;
        }
        // Child index in the middle, empty rows included; e.g. scrollY 95, itemHeight 60, offset
        // 1: round(1.58) + 1 = child 3.
        int middle = Math.round((float) scrollY / itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == middle ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first, so a fling has started before the check samples the position.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startScrollCheck();
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A finger catching the wheel mid-motion drops the pending report.
            removeCallbacks(scrollChecker);
            snapped = false;
        }
        return handled;
    }

    private void startScrollCheck() {
        removeCallbacks(scrollChecker);
        // The first check compares with the position at release; any movement within 50 ms means
        // not yet at rest.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, CHECK_DELAY_MS);
    }

    /**
     * The wheel is at rest: snap to the nearest item, or report it if already there.
     */
    private void settle() {
        if (itemHeight <= 0 || items.isEmpty()) {
            return;
        }
        int y = getScrollY();
        // E.g. y 95, itemHeight 60: index 2, target 120.
        int index = Math.max(0, Math.min(Math.round((float) y / itemHeight), items.size() - 1));
        int target = index * itemHeight;
        // One snap per rest; should the wheel not get exactly there, the nearest item is taken.
        if (y != target && !snapped) {
            snapped = true;
            smoothScrollTo(0, target);
            // Checks again once the snap animation ends.
            startScrollCheck();
            return;
        }
        snapped = false;
        selectedIndex = index;
        if (onWheelViewListener != null) {
            // Called on every rest, even when the index did not change.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops checks on a view no longer in a window.
        removeCallbacks(scrollChecker);
        super.onDetachedFromWindow();
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
