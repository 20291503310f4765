/*
 * Base fragment that inflates a data-bound layout, passes the binding to initView, and calls
 * lazyload at most once, after the fragment has both a view and a true visible hint.
 * setUserVisibleHint and onCreateView can arrive in either order, so each records its half and
 * calls prepareFetchData.
 */
package com.valrinix.xmd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    protected T mbind;
    private boolean isVisibleToUser;
    /**
     * Never reset, so a recreated view or a later visible hint does not run lazyload again.
     */
    private boolean isDataInitiated;
    private boolean isViewInitiated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isViewInitiated = true;
        mbind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // initView runs first, so views are bound when lazyload is called from here.
        initView(mbind);
        prepareFetchData();
        return mbind.getRoot();
    }

    private void prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            lazyload();
            // Set after lazyload returns, so if lazyload throws the flag stays false and the next
            // check tries again.
            isDataInitiated = true;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            prepareFetchData();
        }
    }

    /**
     * 懒加载
     * 当Fragment中ViewPage被选中并且可见、并且onCreateView执行完成，然后就可以进行加载数据。
     */
    public abstract void lazyload();


    protected abstract int getLayoutId();

    protected abstract void initView(T mbind);

}
