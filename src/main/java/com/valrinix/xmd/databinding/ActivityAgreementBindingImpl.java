/*
 * Provides the concrete binding for the agreement layout. A static table assigns slots 1 to 13 to
 * the id-bearing views, mapBindings fills a fourteen-slot array from the view tree, and the
 * private constructor passes those slots to the parent's fields in constructor order. With no
 * variables or observed fields, a single dirty flag is the only state. invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it, each inside a
 * lock on this instance.
 */
package com.valrinix.xmd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

public class ActivityAgreementBindingImpl extends ActivityAgreementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 1 because slot 0 is reserved for the root, which becomes
        // llAgreement.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_login, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.pwd_login, 3);
        sViewsWithIds.put(R.id.sms_login, 4);
        sViewsWithIds.put(R.id.sms_line, 5);
        sViewsWithIds.put(R.id.login_line, 6);
        sViewsWithIds.put(R.id.phone_title, 7);
        sViewsWithIds.put(R.id.rela_edit, 8);
        sViewsWithIds.put(R.id.tv_login_agreement_hint, 9);
        sViewsWithIds.put(R.id.tv_login_yhtk, 10);
        sViewsWithIds.put(R.id.tv_login_ysxy, 11);
        sViewsWithIds.put(R.id.ag_agree, 12);
        sViewsWithIds.put(R.id.ag_disagree, 13);
    }

    public ActivityAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root plus thirteen id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order; for example, ag_agree is
        // slot 12 and fills agAgree, the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the root's plain mapping tag before setRootTag attaches this binding to the root.
        this.llAgreement.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so one executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the entire pass, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
