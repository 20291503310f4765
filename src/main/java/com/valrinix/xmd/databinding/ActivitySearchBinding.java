/*
 * Holds typed references to the seven views of the search layout, among them one EditText and two
 * RecyclerViews. Instances are created by inflating R.layout.activity_search or by binding a view
 * already inflated from it. Inflation ends in ViewDataBinding.inflateInternal and binding in the
 * inherited bind(component, view, layoutId). The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_search; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  /**
   * The layout's root view, taken from bindings[0] by ActivitySearchBindingImpl; searchRelative is
   * a separate view at index 2.
   */
  @NonNull
  public final LinearLayout llRr;

  @NonNull
  public final RecyclerView searchBoxrecy;

  @NonNull
  public final RecyclerView searchFriendrecy;

  @NonNull
  public final RelativeLayout searchRelative;

  @NonNull
  public final TextView textBox;

  @NonNull
  public final TextView textFriend;

  /**
   * Fields arrive in alphabetical order by name, not by layout index; the subclass passes 0 for
   * _localFieldCount.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, LinearLayout llRr, RecyclerView searchBoxrecy,
      RecyclerView searchFriendrecy, RelativeLayout searchRelative, TextView textBox,
      TextView textFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llRr = llRr;
    this.searchBoxrecy = searchBoxrecy;
    this.searchFriendrecy = searchFriendrecy;
    this.searchRelative = searchRelative;
    this.textBox = textBox;
    this.textFriend = textFriend;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflater also adds the
    // inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * The view must be the root of activity_search; another layout makes the cast fail.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the inherited bind's ViewDataBinding result for R.layout.activity_search to this
    // type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
