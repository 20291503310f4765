package com.valrinix.xmd.view.mum;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one row, in the order they are shown from left to right. The view type is the
 * adapter's type of the row the menu belongs to.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the list itself, so adding here works like addMenuItem; a row shows only the
        // items present when it built its buttons.
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
