/*
 * Adapts a list of strings to rows of the platform's one-line list item, reusing rows the list
 * view hands back.
 */
package com.valrinix.xmd.view.dialog.popupwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The labels of MyPopup's menu, one text row each.
 */
public class ItemAdapter extends BaseAdapter {

    private ArrayList<String> list;

    public ItemAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent to get its layout params but not attached, because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(getItem(position));
        return convertView;
    }
}
