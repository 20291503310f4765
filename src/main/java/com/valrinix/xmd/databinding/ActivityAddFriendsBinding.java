/*
 * Exposes typed references to the views of the activity_add_friends layout, with static factories
 * that inflate or bind that layout. Each inflate or bind overload without a component argument
 * forwards to its deprecated counterpart, passing DataBindingUtil's default component. The inflate
 * counterparts call ViewDataBinding.inflateInternal with R.layout.activity_add_friends, and the
 * bind counterpart calls the base bind with the same layout id. The protected constructor fills
 * the final view fields once, from views the subclass has already located.
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;

public abstract class ActivityAddFriendsBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and marked non-null, so callers can use it
   * without checks after inflate or bind returns.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView iconCancle;

  @NonNull
  public final LinearLayout llEdittext;

  @NonNull
  public final LinearLayout llRe;

  @NonNull
  public final RelativeLayout reTitle;

  @NonNull
  public final RecyclerView searchFriendRy;

  @NonNull
  public final ImageView searchVideo;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields to track; the
   * subclass passes 0.
   */
  protected ActivityAddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, EditText etSearch, ImageView iconCancle, LinearLayout llEdittext,
      LinearLayout llRe, RelativeLayout reTitle, RecyclerView searchFriendRy,
      ImageView searchVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.etSearch = etSearch;
    this.iconCancle = iconCancle;
    this.llEdittext = llEdittext;
    this.llRe = llRe;
    this.reTitle = reTitle;
    this.searchFriendRy = searchFriendRy;
    this.searchVideo = searchVideo;
  }

  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters, and it may be null.
    return ViewDataBinding.<ActivityAddFriendsBinding>inflateInternal(inflater, R.layout.activity_add_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root with no parent layout parameters,
    // for the caller to place itself.
    return ViewDataBinding.<ActivityAddFriendsBinding>inflateInternal(inflater, R.layout.activity_add_friends, null, false, component);
  }

  public static ActivityAddFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, so the view should be the root
    // inflated from activity_add_friends.
    return (ActivityAddFriendsBinding)bind(component, view, R.layout.activity_add_friends);
  }
}
