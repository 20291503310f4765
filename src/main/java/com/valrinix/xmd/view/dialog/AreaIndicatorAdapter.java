/*
 * Supplies the tab strip of a MagicIndicator navigator from a list of area beans: one title view
 * per entry, plus a single underline indicator. Each title shows its bean's area name and changes
 * color as it is selected or deselected. Tapping a title moves the bound ViewPager to that title's
 * index. The list is held by reference, so a renamed bean shows up the next time the navigator
 * rebuilds its titles, which setData triggers.
 */
package com.valrinix.xmd.view.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valrinix.xmd.R;
import com.valrinix.xmd.view.city.AreaSelectBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class AreaIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Held by reference, not copied. It may be null, which getCount reports as zero tabs.
     */
    private List<AreaSelectBean> tabList;

    /**
     * While this is null, tapping a title does nothing.
     */
    private ViewPager viewPager;

    public AreaIndicatorAdapter(List<AreaSelectBean> tabList, ViewPager viewPager) {
        this.tabList = tabList;
        this.viewPager = viewPager;
    }

    /**
     * notifyDataSetChanged makes the navigator call getCount and getTitleView again, which
     * rebuilds every tab from the new list.
     */
    public void setData(List<AreaSelectBean> tabList){
        this.tabList = tabList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.area_indicator_layout);

        TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(tabList.get(index).getAreaName());
        // This paint belongs to this TextView, so setting fake bold on it changes how this one
        // title draws.
        TextPaint tp = titleText.getPaint();
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Only the color differs between the selected and deselected states; size and bold
                // are set the same way in both.
                titleText.setTextColor(ContextCompat.getColor(context,R.color.color_main));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                tp.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context,R.color.color_assist));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                tp.setFakeBoldText(true);

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null){
                    // index is the position this tab was built for, so tapping tab 2 shows page 2.
                    viewPager.setCurrentItem(index);
                }
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the underline at the fixed width set below instead of matching the
        // title's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setColors(context.getResources().getColor(R.color.color_main));
        // dip2px converts density-independent pixels, so the line is 20 dp wide and 3 dp tall on
        // any screen density.
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context,20));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context,3));
        return linePagerIndicator;
    }

}
