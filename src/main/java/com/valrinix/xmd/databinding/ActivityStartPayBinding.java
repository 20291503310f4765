/*
 * Exposes the views of the activity_start_pay layout as public final fields and offers inflate and
 * bind factories that return this abstract type. The concrete subclass fills the fields once in
 * its constructor from its bindings array, so they never change afterwards. The factories without
 * a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_start_pay; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivityStartPayBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  /**
   * llRe is the layout's root LinearLayout, slot 0 of the subclass's bindings array, not a child
   * view.
   */
  @NonNull
  public final LinearLayout llRe;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView removeText;

  @NonNull
  public final TextView resultText;

  /**
   * Parameters are in alphabetical order by field name, not in the order of the ids in the
   * subclass's map, so the subclass must pick each array slot by its id and cast it to the
   * matching parameter.
   */
  protected ActivityStartPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addText, LinearLayout llRe, TextView moneyText, TextView payText,
      TextView removeText, TextView resultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.llRe = llRe;
    this.moneyText = moneyText;
    this.payText = payText;
    this.removeText = removeText;
    this.resultText = resultText;
  }

  @NonNull
  public static ActivityStartPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding, which builds the concrete binding for
    // R.layout.activity_start_pay; with attachToRoot true the inflated tree is added to root.
    return ViewDataBinding.<ActivityStartPayBinding>inflateInternal(inflater, R.layout.activity_start_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStartPayBinding>inflateInternal(inflater, R.layout.activity_start_pay, null, false, component);
  }

  /**
   * The view must be the root of activity_start_pay; another layout makes the cast fail.
   */
  public static ActivityStartPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStartPayBinding)bind(component, view, R.layout.activity_start_pay);
  }
}
