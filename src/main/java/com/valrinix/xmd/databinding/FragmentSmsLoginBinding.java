/*
 * Abstract binding that exposes six views of the SMS login layout as public final fields and
 * supplies static factories to inflate that layout or bind an existing view to it. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated variants, which
 * hand R.layout.fragment_sms_login to inflateInternal or to ViewDataBinding.bind. A concrete
 * subclass finds the views and passes them to the protected constructor.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

public abstract class FragmentSmsLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TextView loginSendSms;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView tvLoginAgreementHint;

  @NonNull
  public final TextView tvLoginXy;

  /**
   * Receives views already located by the subclass and stores them unchanged; the local field
   * count goes straight to ViewDataBinding.
   */
  protected FragmentSmsLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, EditText editPhone, TextView loginSendSms, TextView phoneTitle,
      TextView tvLoginAgreementHint, TextView tvLoginXy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.editPhone = editPhone;
    this.loginSendSms = loginSendSms;
    this.phoneTitle = phoneTitle;
    this.tvLoginAgreementHint = tvLoginAgreementHint;
    this.tvLoginXy = tvLoginXy;
  }

  @NonNull
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated view is added to root or only
    // uses it for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsLoginBinding>inflateInternal(inflater, R.layout.fragment_sms_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below that passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root view's layout_* attributes are not resolved, so the caller must
    // set its layout parameters when adding it.
    return ViewDataBinding.<FragmentSmsLoginBinding>inflateInternal(inflater, R.layout.fragment_sms_login, null, false, component);
  }

  public static FragmentSmsLoginBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_sms_login, for example one set with
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmsLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_sms_login, whose binding class is this
    // type.
    return (FragmentSmsLoginBinding)bind(component, view, R.layout.fragment_sms_login);
  }
}
