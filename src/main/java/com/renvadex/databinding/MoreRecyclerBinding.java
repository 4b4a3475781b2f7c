/*
 * Concrete data binding for a section list layout with nine mapped views: index 0 is the
 * FrameLayout root, and indices 1 to 8 come from sViewsWithIds. The constructors feed those views
 * to the SectionListBinding superclass, mark everything dirty and request a rebind.
 * executeBindings only clears the flags and setVariable stores nothing, so the binding writes no
 * values into the views.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class MoreRecyclerBinding extends SectionListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The numbers are slots in the array that mapBindings fills, and the superclass
        // constructor call below reads each slot by the same number. A change here must be matched
        // there.
        sViewsWithIds.put(ViewIds.rootLayout, 1);
        sViewsWithIds.put(ViewIds.titleTextView, 2);
        sViewsWithIds.put(ViewIds.dividerView, 3);
        sViewsWithIds.put(ViewIds.recyclerView, 4);
        sViewsWithIds.put(ViewIds.moreGroup, 5);
        sViewsWithIds.put(ViewIds.moreGradientView, 6);
        sViewsWithIds.put(ViewIds.moreLayout, 7);
        sViewsWithIds.put(ViewIds.moreTextView, 8);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final android.widget.FrameLayout rootLayout4;

    public MoreRecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are allocated: the root at index 0 plus the eight ids registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public MoreRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // initialize components
        this.rootLayout4 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root layout; setRootTag then associates
        // root with this binding.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit used; hasPendingBindings treats any nonzero value as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
