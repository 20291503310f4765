/*
 * Gives typed access to the activity_main layout: a root LinearLayout, a RadioGroup and three
 * RadioButtons, all fixed at construction. The inflate overloads fill in the default binding
 * component and end in inflateInternal with R.layout.activity_main. bind wraps a view that is
 * already inflated. The concrete subclass looks the views up and passes them in parameter order.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_main; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbBlindBox;

  @NonNull
  public final RadioButton rbDialoGue;

  @NonNull
  public final RadioButton rbMine;

  /**
   * The subclass takes this from slot 1, and the three buttons come from slots 2 to 4.
   */
  @NonNull
  public final RadioGroup rgContent;

  /**
   * This is the layout's root, taken from slot 0.
   */
  @NonNull
  public final LinearLayout rrLl;

  /**
   * Parameters follow field order, not slot order. For example, rbBlindBox is passed bindings[3]
   * and rbDialoGue bindings[2], so swapping two buttons would still compile.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbBlindBox, RadioButton rbDialoGue, RadioButton rbMine, RadioGroup rgContent,
      LinearLayout rrLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbBlindBox = rbBlindBox;
    this.rbDialoGue = rbDialoGue;
    this.rbMine = rbMine;
    this.rgContent = rgContent;
    this.rrLl = rrLl;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * The view must be the root of activity_main; another layout makes the cast fail.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
