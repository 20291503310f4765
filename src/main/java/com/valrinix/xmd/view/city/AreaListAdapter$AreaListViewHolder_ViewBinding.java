/*
 * Connects the four views of one area row to the fields of its view holder by id.
 * findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, and unbind
 * nulls the same four fields.
 */
package com.valrinix.xmd.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinix.xmd.R;

public class AreaListAdapter$AreaListViewHolder_ViewBinding implements Unbinder {
  private AreaListAdapter.AreaListViewHolder target;

  public AreaListAdapter$AreaListViewHolder_ViewBinding(AreaListAdapter.AreaListViewHolder target,
      View source) {
    this.target = target;

    target.area_name_tv = Utils.findRequiredViewAsType(source, R.id.area_name_tv, "field 'area_name_tv'", TextView.class);
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
    target.area_linear = Utils.findRequiredViewAsType(source, R.id.area_linear, "field 'area_linear'", LinearLayout.class);
    target.top_space = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'top_space'", Space.class);
  }

  @Override
  public void unbind() {
    AreaListAdapter.AreaListViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_name_tv = null;
    target.select_img = null;
    target.area_linear = null;
    target.top_space = null;
  }
}
