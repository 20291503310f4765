/*
 * Exposes the single SwipeMenuListView of the fragment_blind_box layout through inflate and bind
 * factories that return this abstract type. The concrete subclass supplies the view from its
 * bindings array when it is constructed, and the field stays fixed after that. The factories
 * without a component pass DataBindingUtil.getDefaultComponent() on.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;
import com.valrinix.xmd.view.mum.SwipeMenuListView;

/**
 * Binding for R.layout.fragment_blind_box; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class FragmentBlindBoxBinding extends ViewDataBinding {
  @NonNull
  public final SwipeMenuListView swipeContent;

  /**
   * swipeContent arrives from slot 1 of the subclass's bindings array, already cast to
   * SwipeMenuListView there.
   */
  protected FragmentBlindBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeMenuListView swipeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeContent = swipeContent;
  }

  @NonNull
  public static FragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.fragment_blind_box selects which concrete binding ViewDataBinding builds; with
    // attachToRoot true the inflated tree is added to root.
    return ViewDataBinding.<FragmentBlindBoxBinding>inflateInternal(inflater, R.layout.fragment_blind_box, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBlindBoxBinding>inflateInternal(inflater, R.layout.fragment_blind_box, null, false, component);
  }

  /**
   * The view must be the root of fragment_blind_box; another layout makes the cast fail.
   */
  public static FragmentBlindBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBlindBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands this layout's id to ViewDataBinding.bind for the given view; the cast expects the
    // binding it returns to be this type.
    return (FragmentBlindBoxBinding)bind(component, view, R.layout.fragment_blind_box);
  }
}
