/*
 * Binds a list of SearchBoxBean results to the rows of an AdapterView. Each row shows the bean's
 * name, and taps on the row's join view are forwarded to a FilterListener. setData swaps the
 * backing list, and getView inflates a row or reuses one and then rebinds it. The listener
 * receives the bean at the tapped position.
 */
package com.valrinix.xmd.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 *
 */

public class MyAdapter extends BaseAdapter {
	private Context context ;
	/**
	 * Starts empty, so getCount returns 0 before setData is first called; setData replaces this
	 * reference with the given list rather than copying it.
	 */
	private List<SearchBoxBean> list = new ArrayList<>();
	private FilterListener listener = null;

	public MyAdapter(Context context,FilterListener listener) {
		this.context = context ;
		this.listener = listener;
	}

	public void setData(List<SearchBoxBean> boxBeanList){
	    list = boxBeanList ;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and its views are looked up only once; recycled rows reuse the
		// ViewHolder stored in the view's tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_ss, null);
			ViewHolder holder = new ViewHolder();
			holder.tv_ss = convertView.findViewById(R.id.tv_ss);
			holder.search_box_image = convertView.findViewById(R.id.search_box_image);
			holder.tv_ss_name = convertView.findViewById(R.id.tv_ss_name);
			holder.tv_join = convertView.findViewById(R.id.tv_join);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		//设置内容
		holder.tv_ss.setText(list.get(position).getName());
		// The listener is set on every bind, not only at inflation, because a recycled row must
		// report its new position rather than the one it was first built for.
		holder.tv_join.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClickData(list.get(position));
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_ss;
		ImageView search_box_image;
		TextView tv_ss_name;
		TextView tv_join;
	}
}
