/*
 * Fills ActivityPersonDataBinding from a view tree inflated from activity_person_data and records
 * whether a rebind is pending. The public constructor lets mapBindings collect the root and nine
 * id-tagged views into a ten-slot array. The private constructor casts each slot, clears the
 * root's tag, registers the binding on the root and marks it dirty. The only mutable state is
 * mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings clears, each
 * under the instance lock.
 */
package com.valrinix.xmd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.R;

public class ActivityPersonDataBindingImpl extends ActivityPersonDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indexes into the bindings array; index 0 is the root view reLl, so
        // numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_data_save, 1);
        sViewsWithIds.put(R.id.person_data_headimage, 2);
        sViewsWithIds.put(R.id.person_data_nickname, 3);
        sViewsWithIds.put(R.id.person_data_sex, 4);
        sViewsWithIds.put(R.id.sex_ts, 5);
        sViewsWithIds.put(R.id.user_image_sex, 6);
        sViewsWithIds.put(R.id.person_data_time, 7);
        sViewsWithIds.put(R.id.person_data_phone, 8);
        sViewsWithIds.put(R.id.person_data_city, 9);
    }

    public ActivityPersonDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers the root plus the 9 views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPersonDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, so indexes jump: personDataCity
        // receives bindings[9] because R.id.person_data_city maps to 9 above. A view of another
        // class at that id fails the cast here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root's tag is cleared, and setRootTag then stores this binding on the root, so
        // DataBindingUtil.getBinding(root) can find it later.
        this.reLl.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings returns true until executeBindings
        // resets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Stores nothing and returns true for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
