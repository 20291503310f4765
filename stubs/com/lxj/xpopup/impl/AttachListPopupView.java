// Stand-in for XPopup's AttachListPopupView: a list of text items (with optional icons) in a popup by the anchor view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView {
    private final ListPopupWindow popup;

    public AttachListPopupView(final Context context, View anchor, final String[] data, final int[] iconIds,
            final OnSelectListener selectListener) {
        final int pad = dp(context, 12);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setWidth(dp(context, 140));
        popup.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.length;
            }

            @Override
            public Object getItem(int position) {
                return data[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                item.setText(data[position]);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(pad, pad, pad, pad);
                item.setCompoundDrawablePadding(pad / 2);
                int icon = iconIds != null && position < iconIds.length ? iconIds[position] : 0;
                item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                return item;
            }
        });
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                popup.dismiss();
            }
        });
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public AttachListPopupView show() {
        popup.show();
        return this;
    }
}
