/*
 * Wraps the faragment_dialo_gue layout, giving typed access to its EditText, ImageView,
 * RelativeLayout and RecyclerView. The static inflate methods create the layout, and the bind
 * methods attach to an existing root. Each resolves the concrete subclass through ViewDataBinding,
 * and callers then use the public fields. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.valrinix.xmd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinix.xmd.R;

/**
 * Binding for R.layout.faragment_dialo_gue; each public field is a view from that layout, fixed at
 * construction.
 */
public abstract class FaragmentDialoGueBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivOnadd;

  @NonNull
  public final RelativeLayout reBoxLin;

  @NonNull
  public final RecyclerView searchBoxrecy;

  /**
   * Stores the four views as given. The subclass casts them from its bindings array, so if a
   * layout change alters a view's class, the cast there throws ClassCastException.
   */
  protected FaragmentDialoGueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivOnadd, RelativeLayout reBoxLin, RecyclerView searchBoxrecy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivOnadd = ivOnadd;
    this.reBoxLin = reBoxLin;
    this.searchBoxrecy = searchBoxrecy;
  }

  @NonNull
  public static FaragmentDialoGueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaragmentDialoGueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the view comes back
    // unattached.
    return ViewDataBinding.<FaragmentDialoGueBinding>inflateInternal(inflater, R.layout.faragment_dialo_gue, root, attachToRoot, component);
  }

  @NonNull
  public static FaragmentDialoGueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaragmentDialoGueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaragmentDialoGueBinding>inflateInternal(inflater, R.layout.faragment_dialo_gue, null, false, component);
  }

  /**
   * The view must be the root of faragment_dialo_gue; another layout makes the cast fail.
   */
  public static FaragmentDialoGueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaragmentDialoGueBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands this layout's id to ViewDataBinding.bind, and the result is cast to this type.
    return (FaragmentDialoGueBinding)bind(component, view, R.layout.faragment_dialo_gue);
  }
}
