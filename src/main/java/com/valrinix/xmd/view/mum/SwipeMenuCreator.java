package com.valrinix.xmd.view.mum;

/**
 * Fills the swipe menu of a row; SwipeMenuListView calls it once per row view, with the menu's
 * view type already set from the adapter.
 */
public interface SwipeMenuCreator {

    /**
     * May add no items; a row whose menu is empty never swipes.
     */
    void create(SwipeMenu menu);
}
