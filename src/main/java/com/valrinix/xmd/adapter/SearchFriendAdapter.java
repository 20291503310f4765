/*
 * Shows friend search results as rows with a nickname, a phone number, an avatar and an action
 * button, each bound from a SearchFriendBean.FriendBean. A mode value, codes, is stored by setData
 * and shared by every row: it picks the button label and is passed back with the bean when the
 * button is pressed. setData holds the caller's list while addData copies into the held list, and
 * both redraw all rows.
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
import com.valrinix.xmd.bens.enteny.SearchFriendBean;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.SearchFriendViewHolder> {
    /**
     * Mode for all rows; it is 0 until setData sets it, and only 1 and 2 have labels.
     */
    private int codes = 0;
    private List<SearchFriendBean.FriendBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClickListener mOnItemClickListener;

    public SearchFriendAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * codes is set before the redraw so that every rebound row reads the new mode.
     */
    public void setData(List<SearchFriendBean.FriendBean> dataList, int codes) {
        this.codes = codes;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<SearchFriendBean.FriendBean> dataList, int codes) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchFriendViewHolder(mLayoutInflater.inflate(R.layout.search_friend_itme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFriendViewHolder holder, int position) {
        final SearchFriendBean.FriendBean searchFriendBean = dataList.get(position);
        // An empty or missing nickname shows a fixed fallback text, so a recycled row never keeps
        // another friend's name.
        if (!StringUtils.isEmpty(searchFriendBean.getNickname())) {
            holder.friend_name.setText(searchFriendBean.getNickname());
        } else {
            holder.friend_name.setText("好友未设置昵称");
        }
        // For codes 1 or 2 the label is set; any other value, such as the initial 0, leaves the
        // label from the layout or from an earlier bind.
        if (this.codes == 1) {
            holder.friend_box.setText("进入聊天");
        } else if (this.codes == 2) {
            holder.friend_box.setText("添加好友");
        }
        holder.friend_nickname.setText(searchFriendBean.getPhone());
        GlideUtils.loadImageView(context, searchFriendBean.getAvatar(), holder.friend_image,R.drawable.default_avatar);
        holder.friend_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    // codes is read from the field when clicked, so it reports the mode at click
                    // time, which may differ from the mode the row was bound with.
                    mOnItemClickListener.onItemClick(searchFriendBean, codes);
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


    static class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        TextView friend_name;
        TextView friend_nickname;
        ImageView friend_image;
        TextView friend_box;

        public SearchFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            friend_name = itemView.findViewById(R.id.friend_name);
            friend_nickname = itemView.findViewById(R.id.friend_nickname);
            friend_image = itemView.findViewById(R.id.friend_image);
            friend_box = itemView.findViewById(R.id.friend_box);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchFriendBean.FriendBean friendBean, int codes);
    }
}
