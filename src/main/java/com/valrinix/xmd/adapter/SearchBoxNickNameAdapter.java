/*
 * Binds SearchNickNameBean results to rows showing a nickname and an avatar, with the whole
 * serach_itme layout clickable. Data arrives through setData, which holds the given list, or
 * through addData, which copies into the held list, and clerData empties the held list; each of
 * these redraws all rows. On every bind the row also calls OssManager.getInstance().getOSS with
 * the context before loading the avatar through GlideUtils with default_avatar as the extra
 * argument. A click passes the row's bean to the listener when one is registered.
 */
package com.valrinix.xmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;
import com.valrinix.xmd.network.alioos.OssManager;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBoxNickNameAdapter extends RecyclerView.Adapter<SearchBoxNickNameAdapter.SearchBoxNickNameViewHolder> {
    private List<SearchNickNameBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClickListener mOnItemClickListener;
    public SearchBoxNickNameAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list as given, not a copy.
     */
    public void setData(List<SearchNickNameBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; after setData this also empties the caller's list.
     */
    public void clerData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears first so the result holds only the new items, then copies them; the argument list is
     * not kept.
     */
    public void addData(List<SearchNickNameBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchBoxNickNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchBoxNickNameViewHolder(mLayoutInflater.inflate(R.layout.search_nick_name_itme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBoxNickNameViewHolder holder, int position) {
        final SearchNickNameBean nickNameBean = dataList.get(position);
        // The nickname is set unconditionally, so every bind overwrites the text left by a
        // recycled row.
        holder.my_box_name.setText(nickNameBean.getNickname());
        OssManager.getInstance().getOSS(context);
        GlideUtils.loadImageView(context, nickNameBean.getAvatar(),holder.my_box_image,R.drawable.default_avatar);
        // The listener is looked up at click time, so it may be set after rows are bound.
        holder.serach_itme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(nickNameBean);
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


    static class SearchBoxNickNameViewHolder extends RecyclerView.ViewHolder {
        TextView my_box_name;
        ImageView my_box_image;
        LinearLayout serach_itme;
        public SearchBoxNickNameViewHolder(@NonNull View itemView) {
            super(itemView);
            my_box_name = itemView.findViewById(R.id.my_box_name);
            my_box_image = itemView.findViewById(R.id.my_box_image);
            serach_itme = itemView.findViewById(R.id.serach_itme);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchNickNameBean nickNameBean);
    }
}
