/*
 * Shows a list of request entries in a RecyclerView, one row per RequestListBean, with an avatar,
 * a name and an action button. The list is replaced either by swapping in the caller's list with
 * setData or by copying items into the held list with addData, and both then redraw every row.
 * Pressing a row's button hands that row's bean to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.valrinix.xmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestListFriendAdapter extends RecyclerView.Adapter<RequestListFriendAdapter.RequestListFriendViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<RequestListBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    public RequestListFriendAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Holds the caller's list itself rather than a copy; a null list makes getItemCount report 0.
     */
    public void setData(List<RequestListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list and copies the given items in, so the caller's list object is not
     * kept.
     */
    public void addData(List<RequestListBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RequestListFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestListFriendViewHolder(mLayoutInflater.inflate(R.layout.request_list_itme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RequestListFriendViewHolder holder, int position) {
        final RequestListBean requestListBean = dataList.get(position);
        GlideUtils.loadImageView(context, requestListBean.getPeer_avatar(),holder.request_list_image,R.drawable.default_avatar);
        // With no name, the name text is emptied, so a recycled row does not keep the previous
        // item's name.
        if (!StringUtils.isEmpty(requestListBean.getPeer_name())) {
            holder.request_list_name.setText(requestListBean.getPeer_name());
        } else {
            holder.request_list_name.setText("");
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the bean is the one bound to this row, and rebinding a recycled row replaces the
        // click handler.
        holder.text_request_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(requestListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RequestListBean mRequestListBean);
    }


    static class RequestListFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView request_list_image;
        TextView request_list_name;
        TextView text_request_bt;
        public RequestListFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            request_list_image = itemView.findViewById(R.id.request_list_image);
            request_list_name = itemView.findViewById(R.id.request_list_name);
            text_request_bt = itemView.findViewById(R.id.text_request_bt);
        }
    }
}
