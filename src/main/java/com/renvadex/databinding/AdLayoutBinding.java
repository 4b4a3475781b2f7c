/*
 * Binds an ad layout whose root is a LinearLayout and which holds one included sub-layout, bound
 * through MoreBinding.bind when that view is present. The short constructor runs mapBindings over
 * 2 slots and passes the filled array to the full constructor. That constructor hands the views to
 * the superclass, clears the root's layout tag, tags the root and marks everything dirty. Dirty
 * state is one long guarded by this object's lock, and executeBindings only clears it because no
 * variables exist.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdLayoutBinding extends IncludedLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // The included view is found by this id and placed in slot 1; slot 0 is the root, hence
        // the count of 2 passed to mapBindings.
        viewIdToIndex.put(com.renvadex.ViewIds.ad_layout, 1);
    }

    public AdLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdToIndex));
    }
    public AdLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A null slot 1 gives a null included binding instead of a failure.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.renvadex.databinding.MoreBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
