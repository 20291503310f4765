package com.valrinix.xmd.view.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valrinix.xmd.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages are built from pageTitles; each AreaView gets the full province list but uses it only on
 * page 0.
 */
public class AreaPagerAdapter extends PagerAdapter {

    private Context context;

    private List<AreaSelectBean> pageTitles = new ArrayList<>();

    private List<AddressBeanNew.RegionBean> dataList = new ArrayList<>();

    private List<AreaView> areaViews = new ArrayList<>();

    public AreaPagerAdapter(Context context, List<AreaSelectBean> pageTitles, List<AddressBeanNew.RegionBean> dataList) {
        this.context = context;
        this.pageTitles.clear();
        this.pageTitles.addAll(pageTitles);
        this.dataList = dataList;
        areaViews.clear();
    }

    public void setPages(List<AreaSelectBean> pageTitles) {
        // Keeps the caller's list reference, not a copy as in the constructor, so outside edits
        // change getCount.
        this.pageTitles = pageTitles;
        notifyDataSetChanged();
    }

    /**
     * Must be called when the picker closes; views are registered in instantiateItem and only
     * destroyed pages are unregistered in destroyItem.
     */
    public void unRegisterEvent() {
        if (!CheckUtil.isEmpty(areaViews)) {
            for (AreaView areaView : areaViews) {
                EventBus.getDefault().unregister(areaView);
            }
        }
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // 每次生成新的页面组件
        AreaView view = new AreaView(context,position,dataList);

        // 添加View
        container.addView(view);

        // 注册事件，接收地区数据
        EventBus.getDefault().register(view);
        // destroyItem takes the view out again, so areaViews holds only the live pages.
        areaViews.add(view);

        //最后要返回与滑动到当前page的view
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        EventBus.getDefault().unregister(object);
        areaViews.remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof AreaView) {
            if (areaViews.contains(object)) {
                // Returns the view's own page while the pages still reach it; a page past the
                // count, or an unknown view, gives POSITION_NONE.
                int page = ((AreaView) object).getPosition();
                return page < getCount() ? page : PagerAdapter.POSITION_NONE;
            } else {
                return PagerAdapter.POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }
}
