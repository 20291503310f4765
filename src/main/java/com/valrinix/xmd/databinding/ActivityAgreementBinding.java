/*
 * Exposes typed references to the views of the activity_agreement layout: agree and disagree text
 * views, login title rows, line dividers and three agreement text views. Static factories inflate
 * or bind that layout. Each overload without a component argument forwards to its deprecated twin
 * with DataBindingUtil's default component. The inflate twins call ViewDataBinding.inflateInternal
 * with R.layout.activity_agreement, and the bind twin calls the base bind with the same layout id.
 * Views arrive already located through the protected constructor, which fills every final field
 * once.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

public abstract class ActivityAgreementBinding extends ViewDataBinding {
  /**
   * The view fields are marked non-null and never reassigned after the constructor, so callers may
   * use them directly once a factory returns.
   */
  @NonNull
  public final TextView agAgree;

  @NonNull
  public final TextView agDisagree;

  @NonNull
  public final RelativeLayout llAgreement;

  @NonNull
  public final LinearLayout loginLine;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final LinearLayout pwdLogin;

  @NonNull
  public final RelativeLayout relaEdit;

  /**
   * smsLine is typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View smsLine;

  @NonNull
  public final LinearLayout smsLogin;

  @NonNull
  public final LinearLayout textTitle;

  @NonNull
  public final TextView titleLogin;

  @NonNull
  public final TextView tvLoginAgreementHint;

  @NonNull
  public final TextView tvLoginYhtk;

  @NonNull
  public final TextView tvLoginYsxy;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding should track; the subclass
   * passes 0.
   */
  protected ActivityAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agAgree, TextView agDisagree, RelativeLayout llAgreement, LinearLayout loginLine,
      TextView phoneTitle, LinearLayout pwdLogin, RelativeLayout relaEdit, View smsLine,
      LinearLayout smsLogin, LinearLayout textTitle, TextView titleLogin,
      TextView tvLoginAgreementHint, TextView tvLoginYhtk, TextView tvLoginYsxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agAgree = agAgree;
    this.agDisagree = agDisagree;
    this.llAgreement = llAgreement;
    this.loginLine = loginLine;
    this.phoneTitle = phoneTitle;
    this.pwdLogin = pwdLogin;
    this.relaEdit = relaEdit;
    this.smsLine = smsLine;
    this.smsLogin = smsLogin;
    this.textTitle = textTitle;
    this.titleLogin = titleLogin;
    this.tvLoginAgreementHint = tvLoginAgreementHint;
    this.tvLoginYhtk = tvLoginYhtk;
    this.tvLoginYsxy = tvLoginYsxy;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false keeps it detached and only borrows
    // root's layout parameters.
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root without parent layout
    // parameters.
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, null, false, component);
  }

  public static ActivityAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the view should be the root inflated from
    // activity_agreement.
    return (ActivityAgreementBinding)bind(component, view, R.layout.activity_agreement);
  }
}
