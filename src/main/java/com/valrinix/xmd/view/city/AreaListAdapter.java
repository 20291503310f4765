/*
 * Lists one level of the address picker in a RecyclerView. page picks the bean type held in
 * dataList (0 regions, 1 states, 2 cities) and the bind method used for it. Tapping a row marks it
 * as the single selected item through selectedPos and posts a ChooseAreaEvent. On pages 0 and 1 it
 * also posts an AreaEvent that carries the row's children to page + 1. The set*Data method called
 * must match page, because onBindViewHolder casts by page.
 */
package com.valrinix.xmd.view.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaListViewHolder> {

    private Context context;
    private int page;//页数，由此判断页数显示数据
    private LayoutInflater mLayoutInflater;
    private List<Data> dataList = new ArrayList<>();
	/**
	 * Index of the last tapped row, or -1 before any tap, used to clear that row's flag on the
	 * next tap. It is not reset when the data is replaced.
	 */
	private int selectedPos = -1;

    public AreaListAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setProvinceData(List<AddressBeanNew.RegionBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCityData(List<AddressBeanNew.RegionBean.StateBean> list) {
        // Clears stale ticks so a list from a newly chosen parent starts with nothing selected;
        // setProvinceData does no such reset.
        for (AddressBeanNew.RegionBean.StateBean bean : list) {
            bean.setSelect(false);
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setRegionData(List<AddressBeanNew.RegionBean.StateBean.CityBean> list) {
        for (AddressBeanNew.RegionBean.StateBean.CityBean bean : list) {
            bean.setSelect(false);
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AreaListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaListViewHolder(mLayoutInflater.inflate(R.layout.item_area_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaListViewHolder holder, int position) {
        // Only the first row shows top_space, which leaves a gap above the list.
        if (position == 0) {
            holder.top_space.setVisibility(View.VISIBLE);
        } else {
            holder.top_space.setVisibility(View.GONE);
        }
        // A page that does not match the type of the stored beans throws ClassCastException here;
        // a page other than 0–2 leaves the row unbound.
        if (page == 0) {
            setProvinceView(holder, (AddressBeanNew.RegionBean) dataList.get(position), position);
        } else if (page == 1) {
            setCityView(holder, (AddressBeanNew.RegionBean.StateBean) dataList.get(position), position);
        } else if (page == 2) {
            setRegionView(holder, (AddressBeanNew.RegionBean.StateBean.CityBean) dataList.get(position), position);
        }
    }

    private void setRegionView(AreaListViewHolder holder, AddressBeanNew.RegionBean.StateBean.CityBean cityBean, int position) {
        if (!CheckUtil.isEmpty(cityBean.getValue())) {
            holder.area_name_tv.setText(cityBean.getValue());
        } else {
            holder.area_name_tv.setText("");
        }
        // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned.
        holder.select_img.setVisibility(cityBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check matters because selectedPos can still point into an earlier,
                // longer list.
                if (selectedPos >= 0 && selectedPos < dataList.size()) {
                    ((AddressBeanNew.RegionBean.StateBean.CityBean) dataList.get(selectedPos)).setSelect(false);
                }
                selectedPos = position;
                cityBean.setSelect(true);
                // A full rebind redraws both the old and the new tick.
                notifyDataSetChanged();
                // Cities are the last level, so only a ChooseAreaEvent is posted and no AreaEvent
                // follows.
                EventBus.getDefault().post(new ChooseAreaEvent(cityBean.getValue(), page));
            }
        });
    }

    private void setCityView(AreaListViewHolder holder, AddressBeanNew.RegionBean.StateBean stateBean, int position) {
        if (!CheckUtil.isEmpty(stateBean.getValue())) {
            holder.area_name_tv.setText(stateBean.getValue());
        } else {
            holder.area_name_tv.setText("");
        }
        holder.select_img.setVisibility(stateBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds hasRegion=false when stateBean has no children, so listeners know there is
                // no lower level.
                if (CheckUtil.isEmpty(stateBean.getChildren())) {
                    ChooseAreaEvent event = new ChooseAreaEvent(stateBean.getValue(), page);
                    event.hasRegion = false;
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(new ChooseAreaEvent(stateBean.getValue(), page));
                    // With no areaList and the children as cityList at page + 1 = 2, only the
                    // third page's AreaView picks this up.
                    EventBus.getDefault().post(new AreaEvent(null, stateBean.getChildren(), page + 1));
                }
                if (selectedPos >= 0 && selectedPos < dataList.size()) {
                    ((AddressBeanNew.RegionBean.StateBean) dataList.get(selectedPos)).setSelect(false);
                }
                selectedPos = position;
                stateBean.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    private void setProvinceView(AreaListViewHolder holder, AddressBeanNew.RegionBean regionBean, int position) {
        if (regionBean != null) {
            if (!CheckUtil.isEmpty(regionBean.getValue())) {
                holder.area_name_tv.setText(regionBean.getValue());
            } else {
                holder.area_name_tv.setText("");
            }
        }

        holder.select_img.setVisibility(regionBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseAreaEvent(regionBean.getValue(), page));
                // The children go in areaList at page 1, which is the list AreaView reads on its
                // second page.
                EventBus.getDefault().post(new AreaEvent(regionBean.getChildren(), null, page + 1));
                if (selectedPos >= 0 && selectedPos < dataList.size()) {
                    ((AddressBeanNew.RegionBean) dataList.get(selectedPos)).setSelect(false);
                }
                selectedPos = position;
                regionBean.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if dataList is null.
        return dataList == null ? 0 : dataList.size();
    }

    static class AreaListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_space)
        Space top_space;

        @BindView(R.id.select_img)
        ImageView select_img;

        @BindView(R.id.area_name_tv)
        TextView area_name_tv;

        @BindView(R.id.area_linear)
        LinearLayout area_linear;

        public AreaListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated binding class, which
            // throws if a view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
