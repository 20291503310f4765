/*
 * Lists search results as rows of a name, an avatar image and a clickable view, each bound from a
 * SearchBoxBean. Data enters through setData, which holds the caller's list, or through addData,
 * which copies into the held list, while clerData empties the held list. Each change redraws every
 * row, and a click on a row's pp_box view passes that row's bean to the registered listener.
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
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBoxAdapter extends RecyclerView.Adapter<SearchBoxAdapter.SearchBoxViewHolder> {
    private List<SearchBoxBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Package-private and null until setOnItemClickListener is called; clicks are ignored while it
     * is null.
     */
    OnItemClickListener mOnItemClickListener;
    public SearchBoxAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * The new list is kept as given, not copied.
     */
    public void setData(List<SearchBoxBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Clears whichever list is held, which after setData is the caller's own list.
     */
    public void clerData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the items rather than keeping the argument, so the caller can reuse its list
     * afterwards.
     */
    public void addData(List<SearchBoxBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchBoxViewHolder(mLayoutInflater.inflate(R.layout.search_box_itme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBoxViewHolder holder, int position) {
        final SearchBoxBean searchBoxBean = dataList.get(position);
        holder.my_box_name.setText(searchBoxBean.getName());
        GlideUtils.loadImageView(context, searchBoxBean.getAvatar(),holder.my_box_image);
        // Checks the listener when the click happens rather than at bind time, and sends the bean
        // captured for this position.
        holder.pp_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(searchBoxBean);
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


    static class SearchBoxViewHolder extends RecyclerView.ViewHolder {
        TextView my_box_name;
        ImageView my_box_image;
        TextView pp_box;
        public SearchBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            my_box_name = itemView.findViewById(R.id.my_box_name);
            my_box_image = itemView.findViewById(R.id.my_box_image);
            pp_box = itemView.findViewById(R.id.pp_box);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchBoxBean searchBoxBean);
    }
}
