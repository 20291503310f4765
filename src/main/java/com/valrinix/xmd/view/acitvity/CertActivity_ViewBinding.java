/*
 * Connects CertActivity's annotated view fields to views in its window and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup is by id
 * and must both exist and match the field's type; otherwise it fails with a message naming the
 * field. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.valrinix.xmd.view.acitvity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinix.xmd.R;

public class CertActivity_ViewBinding implements Unbinder {
    private CertActivity target;

    public CertActivity_ViewBinding(CertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertActivity_ViewBinding(CertActivity target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.cert_activity_re, "field 'relativeLayout'", RelativeLayout.class);
        target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", ImageView.class);
        target.cert_status = Utils.findRequiredViewAsType(source, R.id.cert_status, "field 'cert_status'", TextView.class);
        target.submit_bt = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'submit_bt'", TextView.class);
        target.edit_id = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'edit_id'", EditText.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    }

    @Override
    public void unbind() {
        CertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.back_image = null;
        target.cert_status = null;
        target.submit_bt = null;
        target.edit_id = null;
        target.edit_name = null;
    }
}
