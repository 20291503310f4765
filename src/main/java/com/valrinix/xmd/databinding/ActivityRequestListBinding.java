/*
 * Gives typed access to the request-list layout's root LinearLayout and its RecyclerView.
 * Instances are built by inflating R.layout.activity_request_list or by binding a view already
 * inflated from it. The inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads in the inherited bind(component, view, layoutId).
 * DataBindingUtil.getDefaultComponent() fills in a missing component.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_request_list; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivityRequestListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRequestList;

  @NonNull
  public final RecyclerView newFriendRecycler;

  /**
   * ActivityRequestListBindingImpl passes the root from bindings[0] as llRequestList and the
   * RecyclerView from bindings[1], with 0 for _localFieldCount.
   */
  protected ActivityRequestListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRequestList, RecyclerView newFriendRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRequestList = llRequestList;
    this.newFriendRecycler = newFriendRecycler;
  }

  @NonNull
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRequestListBinding>inflateInternal(inflater, R.layout.activity_request_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent; the caller attaches getRoot() itself, for example with
    // setContentView.
    return ViewDataBinding.<ActivityRequestListBinding>inflateInternal(inflater, R.layout.activity_request_list, null, false, component);
  }

  /**
   * The view must be the root of activity_request_list; another layout makes the cast fail.
   */
  public static ActivityRequestListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestListBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind does the lookup by layout id; this cast only changes the static type.
    return (ActivityRequestListBinding)bind(component, view, R.layout.activity_request_list);
  }
}
