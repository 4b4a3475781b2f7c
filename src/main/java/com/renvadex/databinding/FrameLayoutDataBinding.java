/*
 * Data-binding class over a layout with a single FrameLayout and no variables or observed fields.
 * The first constructor collects the bound views with mapBindings and delegates to the second. The
 * second passes the FrameLayout to the superclass, tags the root and marks the binding dirty.
 * executeBindings only clears that dirty state.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameLayoutDataBinding extends FrameBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray sparseIntArray = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public FrameLayoutDataBinding(DataBindingComponent bindingComponent,
                                  View root) {
        // 1 is the size of the bindings array that mapBindings fills; slot 0 is cast to
        // FrameLayout in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                includedLayouts, sparseIntArray));
    }

    public FrameLayoutDataBinding(DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock, after dirtyFlags is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
