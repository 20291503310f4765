/*
 * Typed handle for the fragment_mine layout. The generated Impl finds and casts the layout's views
 * and passes them to the constructor, which keeps them in final fields. The inflate overloads
 * inflate R.layout.fragment_mine through ViewDataBinding.inflateInternal, and bind wraps a view
 * that is already inflated. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;
import com.valrinix.xmd.wight.RadiuImageView;

/**
 * Binding for R.layout.fragment_mine; each public field is a view from that layout, fixed at
 * construction. The root LinearLayout has no id and is kept by the Impl.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTj;

  @NonNull
  public final RadiuImageView rbMineHeadImg;

  @NonNull
  public final LinearLayout userCert;

  @NonNull
  public final TextView userCity;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final LinearLayout userPerson;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final LinearLayout userSetting;

  @NonNull
  public final ImageView userSexImage;

  @NonNull
  public final LinearLayout userTj;

  @NonNull
  public final View userTjLine;

  @NonNull
  public final TextView usernameId;

  /**
   * Argument order here must match the casts in FragmentMineBindingImpl, or views are cast to the
   * wrong type.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTj, RadiuImageView rbMineHeadImg, LinearLayout userCert, TextView userCity,
      TextView userNickname, LinearLayout userPerson, TextView userPhone, LinearLayout userSetting,
      ImageView userSexImage, LinearLayout userTj, View userTjLine, TextView usernameId) {
    // _localFieldCount is the number of observable fields the Impl tracks; the superclass sizes
    // its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.llTj = llTj;
    this.rbMineHeadImg = rbMineHeadImg;
    this.userCert = userCert;
    this.userCity = userCity;
    this.userNickname = userNickname;
    this.userPerson = userPerson;
    this.userPhone = userPhone;
    this.userSetting = userSetting;
    this.userSexImage = userSexImage;
    this.userTj = userTj;
    this.userTjLine = userTjLine;
    this.usernameId = usernameId;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated root to root, and false only
    // uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-less overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the view gets no parent layout params and is not added
    // anywhere; the caller must add it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * The view must be the root of fragment_mine; another layout makes the cast fail.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding generated for this layout id; the cast holds because
    // the binding for fragment_mine is a FragmentMineBinding.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
