/*
 * Data binding with no variables or expressions for a ConstraintLayout root that holds a title
 * TextView and a divider View found by id. Its rebind cycle only clears a flag.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleDividerBinding extends GenericLabelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, and the title and divider take slots 1 and 2 of the three passed to
        // mapBindings.
        sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 1);
        sViewsWithIds.put(com.renvadex.ViewIds.dividerView, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TitleDividerBinding(@NonNull androidx.databinding.DataBindingComponent __bindingComponent, @NonNull View root) {
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TitleDividerBinding(androidx.databinding.DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, as nothing is observed.
        super(__bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The all-ones field value is replaced with 0x1, so one empty executeBindings pass runs
        // and clears it.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all a pass does. hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
