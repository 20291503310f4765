/*
 * Binds the one view StartPageActivity needs: it finds ll_start_page in the given root and stores
 * it on the activity. unbind clears that field and this object's own target, so a second unbind
 * throws.
 */
package com.valrinix.xmd.view.acitvity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinix.xmd.R;

public class StartPageActivity_ViewBinding implements Unbinder {
  private StartPageActivity target;

  public StartPageActivity_ViewBinding(StartPageActivity target) {
    // The default root is the window's decor view, so the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StartPageActivity_ViewBinding(StartPageActivity target, View source) {
    this.target = target;

    target.ll_start_page = Utils.findRequiredViewAsType(source, R.id.ll_start_page, "field 'll_start_page'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartPageActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_start_page = null;
  }
}
