/*
 * Fills AgreementActivity's five view fields by id and sets them back to null on unbind. In
 * ButterKnife, findRequiredViewAsType throws if an id is missing from the layout or the view has
 * another type.
 */
package com.valrinix.xmd.view.acitvity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinix.xmd.R;

public class AgreementActivity_ViewBinding implements Unbinder {

    private AgreementActivity target;

    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // With no root given, the lookup searches the activity window's decor view.
        this(target,target.getWindow().getDecorView());
    }

    public AgreementActivity_ViewBinding(AgreementActivity target, View view) {
        this.target = target;
        target.ll_agreement = Utils.findRequiredViewAsType(view,R.id.ll_agreement,"field 'll_agreement'", RelativeLayout.class);
        target.btn_agree = Utils.findRequiredViewAsType(view, R.id.ag_agree, "field 'btn_agree'", TextView.class);
        target.btn_disagree = Utils.findRequiredViewAsType(view, R.id.ag_disagree, "field 'btn_disagree'", TextView.class);
        target.tvLoginYhtk = Utils.findRequiredViewAsType(view, R.id.tv_login_yhtk, "field 'tvLoginYhtk'", TextView.class);
        target.tvLoginYsxy  = Utils.findRequiredViewAsType(view, R.id.tv_login_ysxy, "field 'tvLoginYsxy'", TextView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_agreement = null;
        target.btn_agree = null;
        target.btn_disagree = null;
        target.tvLoginYhtk = null;
        target.tvLoginYsxy = null;

    }
}
