package com.valrinix.xmd.wight.flow;

import android.view.View;

import java.util.List;

/**
 * Supplies the item views of an AutoFlowLayout, one per element of the list.
 */
public abstract class FlowAdapter<T> {

    /**
     * A null list counts as empty, so the layout shows no items rather than failing.
     */
    private List<T> dataList;

    public FlowAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public abstract View getView(int position);
}
