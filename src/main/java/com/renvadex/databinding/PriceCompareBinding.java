/*
 * Data binding for a price comparison layout with no bound variables. The constructor has
 * mapBindings fill a seven-slot array, with slots 1 to 6 located by the ids in sViewsWithIds; it
 * reads slot 0 as the FrameLayout root. It then hands slots 1 to 6 to the superclass, tags the
 * root and marks the binding dirty, and executeBindings only clears that flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class PriceCompareBinding extends RecyclerLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout mRootView;

    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each id's number is the slot in the bindings array that the constructor below reads for
        // that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rootLayout, 1);
        sViewsWithIds.put(ViewIds.titleTextView, 2);
        sViewsWithIds.put(ViewIds.recyclerView, 3);
        sViewsWithIds.put(ViewIds.priceCompareLayout, 4);
        sViewsWithIds.put(ViewIds.priceCompareTextView, 5);
        sViewsWithIds.put(ViewIds.bottomDividerView, 6);
    }
    public PriceCompareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public PriceCompareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives these views in its own parameter order, so the slot indices run
        // 6, 4, 5, 3, 1, 2.
        super(bindingComponent, root, 0, (android.view.View) bindings[6],(com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[4],(android.widget.TextView) bindings[5],(androidx.recyclerview.widget.RecyclerView) bindings[3],(androidx.constraintlayout.widget.ConstraintLayout) bindings[1],(android.widget.TextView) bindings[2]
        );
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag so hasPendingBindings reports true until the first executeBindings.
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
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
