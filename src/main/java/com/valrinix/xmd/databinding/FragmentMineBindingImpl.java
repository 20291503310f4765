/*
 * Binds the mine-fragment layout to a binding object: a static table gives each tagged view id a
 * slot in the array that mapBindings fills from the inflated root, and the constructor casts those
 * slots into the parent's fields. Slot 0 holds the root LinearLayout. No variables or observed
 * fields exist here, so a rebind only clears the dirty state that the constructor's invalidateAll
 * sets.
 */
package com.valrinix.xmd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;
import com.valrinix.xmd.wight.RadiuImageView;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to bindings-array index, using indices 1 to 12, which is why mapBindings is asked
     * for 13 slots with 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rb_mine_head_img, 1);
        sViewsWithIds.put(R.id.user_nickname, 2);
        sViewsWithIds.put(R.id.user_sex_image, 3);
        sViewsWithIds.put(R.id.username_id, 4);
        sViewsWithIds.put(R.id.user_phone, 5);
        sViewsWithIds.put(R.id.user_city, 6);
        sViewsWithIds.put(R.id.user_person, 7);
        sViewsWithIds.put(R.id.user_cert, 8);
        sViewsWithIds.put(R.id.user_setting, 9);
        sViewsWithIds.put(R.id.user_tj, 10);
        sViewsWithIds.put(R.id.ll_tj, 11);
        sViewsWithIds.put(R.id.user_tj_line, 12);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set so the object counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 13-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed; the casts follow the parent
        // constructor's parameter order, not slot order, so slot 11 (ll_tj) comes first and slot 4
        // (username_id) last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[11]
            , (RadiuImageView) bindings[1]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[10]
            , (View) bindings[12]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout carried so setRootTag can attach this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; reading under the lock matches the locked
            // writes in invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and every variable id is reported as set, since this class has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind just zeroes the flags, after which
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
