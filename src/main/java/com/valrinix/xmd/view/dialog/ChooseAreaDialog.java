/*
 * Runs an area picker of up to three levels in a full-width dialog at the bottom of the screen.
 * Each level is a ViewPager page with a matching tab in a MagicIndicator. The region data comes
 * from a shared cache, which is filled from a bundled JSON asset the first time. Picks arrive as
 * ChooseAreaEvent posts on the EventBus registered in onCreate. Each pick renames the tab for its
 * level, drops deeper tabs and opens the next level until three exist. Both adapters share the one
 * titles list, and on the last level it goes to the finish listener.
 */
package com.valrinix.xmd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.CheckUtil;
import com.valrinix.xmd.view.city.AddressBeanNew;
import com.valrinix.xmd.view.city.AddressDataUtil;
import com.valrinix.xmd.view.city.AreaPagerAdapter;
import com.valrinix.xmd.view.city.AreaSelectBean;
import com.valrinix.xmd.view.city.ChooseAreaEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseAreaDialog extends Dialog implements View.OnClickListener {

    private FrameLayout close_frame;
    private MagicIndicator choose_area_indicator;
    private ViewPager choose_area_viewpager;

    /**
     * One tab per level opened so far; each bean's pos is its level index, starting at 0. The
     * pager and indicator adapters hold this same list.
     */
    private List<AreaSelectBean> titles = new ArrayList<>();
    private List<AddressBeanNew.RegionBean> regionBeans = new ArrayList<>();

    private AreaIndicatorAdapter areaIndicatorAdapter;
    private AreaPagerAdapter areaPagerAdapter;

    private Context context;
    private CommonNavigator commonNavigator;
    private OnSelectFinishListener mOnSelectFinishListener;


    public ChooseAreaDialog(@NonNull Context context) {
        super(context);
        this.context = context;


    }

    /**
     * Undoes both bus registrations: the pager adapter's and the one this dialog made in onCreate.
     */
    public void unRegister() {
        if (areaPagerAdapter != null) {
            areaPagerAdapter.unRegisterEvent();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_area);

        // Registered here so that picks posted while the dialog exists reach onChooseAreaEvent on
        // the main thread.
        EventBus.getDefault().register(this);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full display width. Its background is transparent, so the layout's
        // own background gives the sheet its shape.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0;
        }
        dialogWindow.setAttributes(lp);

        // Address data is cached in a shared singleton; the first time it is empty, so the asset
        // file is parsed into it instead.
        regionBeans = AddressDataUtil.getInstance().getAddressList();

        initView();
        initData();

    }

    private void initData() {


    }

    private void initView() {
        close_frame = findViewById(R.id.close_frame);
        choose_area_indicator = findViewById(R.id.choose_area_indicator);
        choose_area_viewpager = findViewById(R.id.choose_area_viewpager);

        close_frame.setOnClickListener(this);

        // Both branches build the same views; the else branch first fills the cache from the asset
        // file and reads it back.
        if (!CheckUtil.isEmpty(regionBeans)){
            initViewPager();
            initIndicator();
        }else {
            // The asset file fills the cache first, then the pager and indicator are built from it.
            getAddress();
            regionBeans = AddressDataUtil.getInstance().getAddressList();
            initViewPager();
            initIndicator();
        }



    }

    /**
     * 首次进入页面获取省市区
     */
    private void getAddress() {
        // Reads the whole asset into one string. Lines are joined without separators, which JSON
        // parsing does not need.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getResources().getAssets();
            //读取assets下的json文件数据
            InputStream open = manager.open("provinces.json");
            InputStreamReader reader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            reader.close();
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //读取到的数据builder，gson转对象
        String addressSources = builder.toString();
        Gson gson = new Gson();
        // The parsed region list is stored in the shared cache, so later dialogs skip this parse.
        AddressBeanNew rootBeanFromJson = gson.fromJson(addressSources, AddressBeanNew.class);
        List<AddressBeanNew.RegionBean> data = rootBeanFromJson.getData();
        AddressDataUtil.getInstance().setAddressList(data);
    }


    //----------------------------------------viewPager起始页---------------------------------------------
    private void initViewPager() {
        // The pager always restarts with a single placeholder tab at level 0.
        titles.clear();
        //第一位
        AreaSelectBean area = new AreaSelectBean("请选择", 0);
        titles.add(area);

        // titles itself is passed, not a copy, so the pager and the indicator both work on the
        // list that newPage edits.
        areaPagerAdapter = new AreaPagerAdapter(context, titles, regionBeans);
        choose_area_viewpager.setAdapter(areaPagerAdapter);
    }

    //----------------------------------------指示器起始页---------------------------------------------
    private void initIndicator() {
        commonNavigator = new CommonNavigator(context);

        //实现indicatoer获取title的接口
        areaIndicatorAdapter = new AreaIndicatorAdapter(titles, choose_area_viewpager);
        commonNavigator.setAdapter(areaIndicatorAdapter);

        choose_area_indicator.setNavigator(commonNavigator);
        // bind forwards the ViewPager's scroll and selection callbacks to the indicator, so the
        // underline follows the page.
        ViewPagerHelper.bind(choose_area_indicator, choose_area_viewpager);
    }


//    ----------------------------------------创建新页面---------------------------------------------

    public void newPage(int pageIndex) {
        // Drops every tab deeper than the level just picked. For example, with tabs at pos 0, 1
        // and 2 and a pick on level 0: 0 < 4, so pos 1 and 2 are removed and one tab is left.
        if (pageIndex < titles.size() + 1){
            Iterator<AreaSelectBean> itr = titles.iterator();
            while (itr.hasNext()) {
                int pos = itr.next().getPos();
                if (pos > pageIndex) {
                    itr.remove();
                }
            }
        }
        // Opens one more level while fewer than three exist; the new tab's pos equals the old
        // size. Continuing the example, the size is 1, so a tab at pos 1 is added and the pager
        // moves to index 1.
        if (titles.size() < 3){
            AreaSelectBean area = new AreaSelectBean("请选择", titles.size());
            titles.add(area);

            if (areaPagerAdapter != null){
                areaPagerAdapter.setPages(titles);
            }
            if (areaIndicatorAdapter != null){
                areaIndicatorAdapter.setData(titles);
            }
            if (!CheckUtil.isEmpty(titles)){
                choose_area_viewpager.setCurrentItem(titles.size()-1);
                // A limit equal to the tab count keeps every level's page alive, so swiping back
                // does not rebuild earlier levels.
                choose_area_viewpager.setOffscreenPageLimit(titles.size());
            }
        }else {
            // With three tabs no tab is added, but a renamed last tab still needs the indicator to
            // redraw.
            if (areaIndicatorAdapter != null){
                areaIndicatorAdapter.notifyDataSetChanged();
            }
        }

    }

    //----------------------------------------地区接口---------------------------------------------
    public interface OnSelectFinishListener {
        /**
         * Receives the titles list itself, one bean per level opened, each carrying the name
         * picked for it.
         */
        void onSelectFinish(List<AreaSelectBean> areas);
    }

    //----------------------------------------点击事件---------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_frame:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAreaEvent(ChooseAreaEvent event) {

        //EventBus返回的地区字符串和下标
        String areaName = event.getName();

        // Only a level that already has a tab is renamed, and an empty name leaves the tab's
        // current title.
        if (event.getPosition() <= titles.size() - 1){
            if (!CheckUtil.isEmpty(areaName)) {
                AreaSelectBean changeSelectBean = titles.get(event.getPosition());
                changeSelectBean.setAreaName(areaName);
            }
        }


        // Level 2 is the last of the three levels. A pick there, or an event reporting no further
        // region, closes the picker and reports the tabs. After a level-2 pick, newPage removes
        // nothing and only refreshes the indicator.
        if (event.getPosition() == 2 || !event.hasRegion) {
            dismiss();
            if (mOnSelectFinishListener != null) {
                mOnSelectFinishListener.onSelectFinish(titles);
            }

        }

        newPage(event.getPosition());


    }

    public void setOnSelectFinishListener(OnSelectFinishListener listener) {
        mOnSelectFinishListener = listener;
    }
}
