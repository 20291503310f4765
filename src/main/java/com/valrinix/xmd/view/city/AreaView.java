/*
 * One page of the address picker: a RelativeLayout holding a RecyclerView with an AreaListAdapter
 * keyed to this page's position. Page 0 fills immediately from the list it is given. Pages 1 and 2
 * stay empty until an AreaEvent for their index arrives on the main thread and replaces their
 * rows. The subscriber method only runs once the view is registered with EventBus from outside.
 */
package com.valrinix.xmd.view.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaView extends RelativeLayout {
    private Context context;
    private int position;
    private AreaListAdapter areaListAdapter;
    private RecyclerView area_view_recycler;
    private List<AddressBeanNew.RegionBean> areaList = new ArrayList<>();

    public AreaView(Context context, int position, List<AddressBeanNew.RegionBean> areaList) {
        super(context);
        this.context = context;
        this.position = position;
        this.areaList = areaList;
        init();
    }

    public int getPosition() {
        return position;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing true attaches the inflated layout under this view, so the recycler is looked up
        // inside it.
        View view = inflater.inflate(R.layout.area_view_layout, this, true);

        area_view_recycler = view.findViewById(R.id.area_view_recycler);
        initRecycler();
    }

    private void initRecycler() {
        area_view_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        areaListAdapter = new AreaListAdapter(context, position);
        area_view_recycler.setAdapter(areaListAdapter);
        // Only the first page has data at construction; the others wait for an AreaEvent.
        if (position == 0) {
            areaListAdapter.setProvinceData(areaList);
        }
    }

    /**
     * MAIN threadMode delivers on the UI thread, where adapter updates must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaEvent(AreaEvent event) {
        int page = event.getPage();
        // Every registered page receives every AreaEvent, and the page check filters it: an event
        // for page 2 changes only the view at position 2.
        if (position == page) {
            if (position == 1) {
                List<AddressBeanNew.RegionBean.StateBean> list = event.getAreaList();
                if (areaListAdapter != null) {
                    // A null list leaves the page's current rows unchanged instead of clearing
                    // them.
                    if (list != null) {
                        areaListAdapter.setCityData(list);
                    }
                }
            } else if (position == 2) {
                List<AddressBeanNew.RegionBean.StateBean.CityBean> list = event.getCityList();
                if (areaListAdapter != null) {
                    if (list != null) {
                        areaListAdapter.setRegionData(list);
                    }
                }
            }
        }
    }
}
