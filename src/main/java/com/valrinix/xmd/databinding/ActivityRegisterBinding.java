/*
 * Exposes the nine input and text views of the registration layout as typed fields. Instances are
 * created by inflating R.layout.activity_register or by binding a view already inflated from it.
 * The four inflate overloads route to ViewDataBinding.inflateInternal and the two bind overloads
 * to the inherited bind(component, view, layoutId). Where no component is given,
 * DataBindingUtil.getDefaultComponent() is used. The root view has no field here;
 * ActivityRegisterBindingImpl keeps it privately.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_register; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final TextView loginSendSms;

  @NonNull
  public final ImageView showHidden;

  @NonNull
  public final TextView tvLoginAgreementHint;

  @NonNull
  public final TextView tvLoginYhtk;

  @NonNull
  public final TextView tvLoginYsxy;

  /**
   * Arguments are taken in field-name order; ActivityRegisterBindingImpl maps each to its slot in
   * the bindings array and passes 0 for _localFieldCount.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText editCode, EditText editPhone, EditText editPwd,
      TextView loginSendSms, ImageView showHidden, TextView tvLoginAgreementHint,
      TextView tvLoginYhtk, TextView tvLoginYsxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.editPwd = editPwd;
    this.loginSendSms = loginSendSms;
    this.showHidden = showHidden;
    this.tvLoginAgreementHint = tvLoginAgreementHint;
    this.tvLoginYhtk = tvLoginYhtk;
    this.tvLoginYsxy = tvLoginYsxy;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree whose root layout_ attributes
    // are not applied by this inflation.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * The view must be the root of activity_register; another layout makes the cast fail.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks the binding up by layout id; this cast narrows its ViewDataBinding
    // result to this type.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
