/*
 * Binds a review detail video item: a FrameLayout container with a thumbnail image and a video
 * player layout. The short constructor maps 3 slots by id. The long constructor passes slot 0 as
 * container and slots 1 and 2 to the superclass, clears the container tag and flags everything
 * dirty. No variables exist, so executeBindings only clears the flags, and hasPendingBindings
 * reports whether any flag is still set.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReviewDetailVideoBinding extends ReviewDetailHorizontalItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // Slot 0 is the root and is filled without an entry here, hence the count of 3.
        viewIdToIndex.put(com.renvadex.ViewIds.thumb, 1);
        viewIdToIndex.put(com.renvadex.ViewIds.videoPlayerLayout, 2);
    }

    public ReviewDetailVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
    }
    public ReviewDetailVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.renvadex.subfragment.review.ui.view.ReviewDetailVideoPlayerLayout) bindings[2]
            );
        // container is the superclass field set from slot 0 just above.
        this.container.setTag(null);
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
        // No variable is stored, and every id returns true.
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
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
