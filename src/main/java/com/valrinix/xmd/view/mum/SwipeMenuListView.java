package com.valrinix.xmd.view.mum;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to show a menu of buttons on their right. Each row view of the
 * given adapter is wrapped in a MenuRow that holds the row and its menu side by side; the row is
 * moved by scrolling the MenuRow. The menu of a row is built by the SwipeMenuCreator for the row's
 * view type. A button click goes to OnMenuItemClickListener and closes the menu unless the
 * listener returns true. Taps that are not swipes reach the row's own views as usual.
 */
public class SwipeMenuListView extends ListView {

    private static final int ANIMATION_MS = 250;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance in px a finger must move before a gesture counts as vertical or as a swipe.
     */
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * The row's scrollX when the swipe began, so dragging an open row continues from its open
     * position.
     */
    private int startScrollX;
    /**
     * Row under the current gesture.
     */
    private MenuRow touchRow;
    /**
     * Row whose menu is open (or opening).
     */
    private MenuRow openRow;
    private boolean swiping;
    /**
     * The gesture went vertical first, so it is the list's scroll and never a swipe.
     */
    private boolean vertical;
    /**
     * The gesture only closed an open menu; nothing else gets it.
     */
    private boolean blocking;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Clears the rows of the previous adapter so no later gesture or bind acts on them.
        touchRow = null;
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rows bound before the creator was set get their menus when they are bound again.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private void onMenuButtonClick(MenuRow row, int index) {
        // With no listener the menu always closes after a click.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.smoothClose();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    private MenuRow rowAt(float x, float y) {
        // Gaps between rows give INVALID_POSITION, and header or footer views are not MenuRows;
        // both yield null.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                vertical = false;
                blocking = false;
                downX = ev.getX();
                downY = ev.getY();
                touchRow = rowAt(downX, downY);
                // A touch on the open row's own menu goes on to its button.
                if (openRow != null && openRow.isOpen()
                        && !(openRow == touchRow && touchRow.isOnMenu(downX))) {
                    // A touch anywhere but on the open menu only closes that menu.
                    openRow.smoothClose();
                    openRow = null;
                    blocking = true;
                    // Intercepting the down sends the rest of the gesture to onTouchEvent, where
                    // blocking swallows it until up or cancel.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a swipe starts, intercepting takes the gesture from the child, which gets
                // ACTION_CANCEL.
                if (blocking || startSwipeIfNeeded(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSwipeIfNeeded(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        // Touches between rows, on header views or on rows without buttons never swipe.
        if (vertical || touchRow == null || !touchRow.hasMenu()) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Decided once per gesture: after this the row cannot swipe until the next down.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
            vertical = true;
            return false;
        }
        // A closed row only opens to the left; an open row may also be pushed back.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (dx < 0 || touchRow.isOpen())) {
            swiping = true;
            // The swipe point becomes the new origin, so the row does not jump by the slop; e.g.
            // down at 300, swipe begins at 280, and the row moves only as the finger passes 280.
            downX = ev.getX();
            startScrollX = touchRow.getScrollX();
            if (openRow != null && openRow != touchRow) {
                openRow.smoothClose();
                openRow = null;
            }
            if (getParent() != null) {
                // Keeps a scrolling parent from taking the horizontal drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (blocking) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                blocking = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
            // The list itself had the gesture (the row did not take the touch): end its own
            // handling, such as a pending item press.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // E.g. startScrollX 0, downX 280, finger at 200: scrollX 80, so 80 px of menu
                    // show.
                    touchRow.swipeTo(startScrollX + (int) (downX - ev.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles open when more than half the menu shows, closed otherwise.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothOpen();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothClose();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    swiping = false;
                    break;
                default:
                    break;
            }
            // Every event of a swipe is consumed, so the list does not scroll under it.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position adapter position of the row
         * @param index    index of the clicked item in the menu
         * @return true to keep the menu open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Hands the wrapped adapter's rows to the list inside MenuRows; everything else is passed
     * through, so view types and data changes are the wrapped adapter's.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            // The previous content goes back to the wrapped adapter as its convertView; ListView
            // reuses a row only for the same view type, and the type passed through is the wrapped
            // adapter's.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new MenuRow(getContext());
            }
            // Also sets the position that this row's button clicks report.
            row.bind(position, content, adapter.getItemViewType(position));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * One list row: the adapter's row view at full width, and right of it the menu buttons. The
     * menu comes into view as the row scrolls to the right (scrollX from 0 to the menu width).
     */
    private class MenuRow extends ViewGroup {

        private View content;
        private final LinearLayout menuView;
        private SwipeMenu menu;
        private SwipeMenuCreator builtBy;
        private int position;
        private boolean open;
        private final OverScroller scroller;

        MenuRow(Context context) {
            super(context);
            scroller = new OverScroller(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void bind(int position, View newContent, int viewType) {
            this.position = position;
            // Swapped only if the wrapped adapter returned a different view; index 0 keeps the
            // content before the menu in child order.
            if (newContent != content) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                addView(content, 0);
            }
            // The menu is kept, and the creator not called again, while both the creator and the
            // view type are unchanged.
            if (menu == null || builtBy != menuCreator || menu.getViewType() != viewType) {
                buildMenu(viewType);
            }
            // A rebound row always starts closed.
            closeNow();
            if (openRow == this) {
                openRow = null;
            }
        }

        private void buildMenu(int viewType) {
            builtBy = menuCreator;
            menu = new SwipeMenu();
            menu.setViewType(viewType);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setGravity(Gravity.CENTER);
                button.setLayoutParams(new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
                final int index = i;
                // Reads the row's position at click time, so a recycled row reports its current
                // position.
                button.setOnClickListener(v -> onMenuButtonClick(this, index));
                menuView.addView(button);
            }
            // The menu's width may have changed, and opening, closing and isOnMenu use the
            // measured width.
            requestLayout();
        }

        boolean hasMenu() {
            return menuView.getChildCount() > 0;
        }

        int getMenuWidth() {
            // 0 until the row has been measured.
            return menuView.getMeasuredWidth();
        }

        boolean isOpen() {
            // Also open when a drag left part of the menu showing and no animation runs (&& binds
            // before ||).
            return open || getScrollX() > 0 && scroller.isFinished();
        }

        /**
         * @param x in the list's coordinates
         */
        boolean isOnMenu(float x) {
            // E.g. row left 0, width 1080, scrollX 300: the menu begins at x 780, so a touch at
            // 780 or more is on it.
            return x - getLeft() >= getWidth() - getScrollX();
        }

        void swipeTo(int x) {
            scroller.abortAnimation();
            // Clamped to 0..menu width, so the row never slides past either end.
            scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
        }

        void smoothOpen() {
            open = true;
            smoothTo(getMenuWidth());
        }

        void smoothClose() {
            open = false;
            smoothTo(0);
        }

        void closeNow() {
            open = false;
            scroller.abortAnimation();
            scrollTo(0, 0);
        }

        private void smoothTo(int x) {
            scroller.abortAnimation();
            // Starts from wherever the row is now, including partway through another animation.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_MS);
            postInvalidateOnAnimation();
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
                // With no width limit the row takes the content's own width.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    content.measure(widthMeasureSpec, heightSpec);
                    width = content.getMeasuredWidth();
                } else {
                    content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                }
                height = content.getMeasuredHeight();
            }
            // Unbounded width lets the menu be as wide as its buttons; its height is forced to the
            // row's.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The menu's width is not part of the row's; the menu lies outside it and shows only
            // by scrolling.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (content != null) {
                content.layout(0, 0, width, height);
            }
            // Placed just past the right edge; scrollX up to the menu width brings it into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }
}
