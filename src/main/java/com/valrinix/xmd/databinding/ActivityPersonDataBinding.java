/*
 * Gives typed access to the ten views of the person-data layout. Instances are built either by
 * inflating that layout or by wrapping a view tree already inflated from it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_person_data, and every
 * bind overload ends in the inherited three-argument bind. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), which is null unless a default was set. The
 * class is abstract; ActivityPersonDataBindingImpl supplies the view instances taken from the
 * inflated tree.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.activity_person_data; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class ActivityPersonDataBinding extends ViewDataBinding {
  @NonNull
  public final EditText personDataCity;

  @NonNull
  public final ImageView personDataHeadimage;

  @NonNull
  public final TextView personDataNickname;

  @NonNull
  public final TextView personDataPhone;

  @NonNull
  public final TextView personDataSave;

  @NonNull
  public final EditText personDataSex;

  @NonNull
  public final TextView personDataTime;

  /**
   * The root LinearLayout of the layout; ActivityPersonDataBindingImpl fills it from index 0 of
   * its bindings array.
   */
  @NonNull
  public final LinearLayout reLl;

  @NonNull
  public final TextView sexTs;

  @NonNull
  public final TextView userImageSex;

  /**
   * Parameters come in field-name order, not layout order, so a subclass must match each argument
   * to its view by name; ActivityPersonDataBindingImpl passes 0 for _localFieldCount.
   */
  protected ActivityPersonDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText personDataCity, ImageView personDataHeadimage, TextView personDataNickname,
      TextView personDataPhone, TextView personDataSave, EditText personDataSex,
      TextView personDataTime, LinearLayout reLl, TextView sexTs, TextView userImageSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personDataCity = personDataCity;
    this.personDataHeadimage = personDataHeadimage;
    this.personDataNickname = personDataNickname;
    this.personDataPhone = personDataPhone;
    this.personDataSave = personDataSave;
    this.personDataSex = personDataSex;
    this.personDataTime = personDataTime;
    this.reLl = reLl;
    this.sexTs = sexTs;
    this.userImageSex = userImageSex;
  }

  /**
   * With a non-null root the inflater builds the root view's LayoutParams from that parent, and
   * attachToRoot true also adds the inflated tree to it.
   */
  @NonNull
  public static ActivityPersonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonDataBinding>inflateInternal(inflater, R.layout.activity_person_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back unattached, and with no parent the inflater has nothing to build
    // LayoutParams from, so the root's layout_ attributes are not applied by this inflation.
    return ViewDataBinding.<ActivityPersonDataBinding>inflateInternal(inflater, R.layout.activity_person_data, null, false, component);
  }

  /**
   * The view must be the root of activity_person_data; another layout makes the cast fail.
   */
  public static ActivityPersonDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonDataBinding)bind(component, view, R.layout.activity_person_data);
  }
}
