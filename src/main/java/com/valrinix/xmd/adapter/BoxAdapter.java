/*
 * Binds the box list behind a ListView-style adapter: one inflated row per MyBoxBean, reused
 * through a tag-stored view holder. The view type comes from the bean's top flag, and the row
 * binding also reads it to show or hide the pinned marker. Each bind sets a fresh click listener
 * that reads the adapter's listener field only at click time. A listener set after the rows are
 * drawn therefore still receives the clicks.
 */
package com.valrinix.xmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.List;

/**
 * The user's boxes in the swipe list of BlindBoxFragment. View type 0 is a pinned box, 1 one that
 * is not pinned; the list's menu creator gives them different menus. Tapping a row reports its
 * box.
 */
public class BoxAdapter extends BaseAdapter {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;

    private Context context;
    private List<MyBoxBean> dataList;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public BoxAdapter(Context context, List<MyBoxBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem is never asked for a position in that case.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyBoxBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids follow row order rather than the box.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return (0 and 1). ListView
        // indexes its recycle bins by type, so a larger type value would fall outside them.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only top == 1 counts as pinned; 0 or any other value gives TYPE_NORMAL.
        return getItem(position).getTop() == 1 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoxViewHolder holder;
        if (convertView == null) {
            // Both view types inflate the same layout, so a recycled view of either type carries a
            // BoxViewHolder in its tag.
            convertView = mLayoutInflater.inflate(R.layout.item_box_layout, parent, false);
            holder = new BoxViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BoxViewHolder) convertView.getTag();
        }
        final MyBoxBean bean = getItem(position);
        holder.box_item_name.setText(bean.getName());
        // Visibility is set in both branches because a recycled row can still show the marker from
        // the box it showed before.
        holder.box_item_top.setVisibility(getItemViewType(position) == TYPE_TOP ? View.VISIBLE : View.GONE);
        GlideUtils.loadImageView(context, bean.getAvatar(), holder.box_item_image, R.drawable.default_avatar);
        // The listener is replaced on every bind so that a recycled row reports its current bean,
        // not the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    static class BoxViewHolder {
        ImageView box_item_image;
        TextView box_item_name;
        TextView box_item_top;

        BoxViewHolder(View itemView) {
            box_item_image = itemView.findViewById(R.id.box_item_image);
            box_item_name = itemView.findViewById(R.id.box_item_name);
            box_item_top = itemView.findViewById(R.id.box_item_top);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MyBoxBean bean);
    }
}
