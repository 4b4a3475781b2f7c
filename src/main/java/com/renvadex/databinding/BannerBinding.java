/*
 * Data binding for a ConstraintLayout that holds one GlideImageView, both passed up to
 * ProductImageItemBinding. The two-argument constructor maps the root's view tree into a two-slot
 * array and hands it to the three-argument one, which casts the slots, clears the container's tag,
 * registers the root and marks the binding dirty. mDirtyFlags is read and written under the
 * object's lock, and executeBindings only clears it because no variable or observable field is
 * bound.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public class BannerBinding extends ProductImageItemBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdToIndex;
    // Maps each view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();
        // Index 1 must match the bindings[1] cast in the constructor; index 0 is cast as the
        // container layout.
        viewIdToIndex.put(ViewIds.banner, 1);
    }


    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdToIndex));
    }
    public BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (GlideImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field initializer runs before the constructor body, so a new binding goes from
            // all bits set to 0x1 here when the constructor calls this.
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
