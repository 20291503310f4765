/*
 * Feeds a RecyclerView with one row per MailListBean, showing the nickname and the avatar loaded
 * through GlideUtils with a default image. setData swaps in the caller's list and redraws every
 * row. Each bind attaches a listener to the row's mail_list_item view. That listener reads
 * mOnItemClickListener when tapped, so the listener can be set before or after the data.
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
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts list of MailListActivity: avatar and nickname per friend; tapping a row reports its
 * MailListBean.
 */
public class MailListAdapter extends RecyclerView.Adapter<MailListAdapter.MailListViewHolder> {
    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<MailListBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Package-private, so other code in this package can set it directly as well as through
     * setOnItemClickListener.
     */
    OnItemClickListener mOnItemClickListener;

    public MailListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list; a null list shows no rows.
     */
    public void setData(List<MailListBean> dataList) {
        // notifyDataSetChanged rebinds every visible row, because no finer change set is computed.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MailListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MailListViewHolder(mLayoutInflater.inflate(R.layout.item_mail_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MailListViewHolder holder, int position) {
        final MailListBean mailListBean = dataList.get(position);
        holder.mail_list_name.setText(mailListBean.getNickname());
        GlideUtils.loadImageView(context, mailListBean.getAvatar(), holder.mail_list_image, R.drawable.default_avatar);
        // The click target is the mail_list_item child found in the row, not the whole itemView. A
        // tap outside that child reports nothing.
        holder.mail_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(mailListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Covers a null list passed to setData.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    static class MailListViewHolder extends RecyclerView.ViewHolder {
        View mail_list_item;
        ImageView mail_list_image;
        TextView mail_list_name;

        public MailListViewHolder(@NonNull View itemView) {
            super(itemView);
            mail_list_item = itemView.findViewById(R.id.mail_list_item);
            mail_list_image = itemView.findViewById(R.id.mail_list_image);
            mail_list_name = itemView.findViewById(R.id.mail_list_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MailListBean data);
    }
}
