/*
 * Binds the review sort and filter bar. It holds a title, a review count with a policy icon, two
 * sort options split by a divider, a filter title and button with text and icon, a bottom divider
 * and a list of selected filters. The short constructor maps 14 slots through viewIdToIndex. The
 * long constructor casts each slot to its view type and passes them to the superclass in its
 * parameter order, keeping slot 0 as rootLayout. No variables are bound, so executeBindings only
 * clears the dirty flags set by invalidateAll.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReviewSortFilterBinding extends ProductInfoBinding4  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // Ids fill slots 1 to 13, and slot 0 is the root, so 14 slots are mapped.
        viewIdToIndex.put(com.renvadex.ViewIds.titleTextView, 1);
        viewIdToIndex.put(com.renvadex.ViewIds.reviewCountLayout, 2);
        viewIdToIndex.put(com.renvadex.ViewIds.countTextView, 3);
        viewIdToIndex.put(com.renvadex.ViewIds.policyInfoIcon, 4);
        viewIdToIndex.put(com.renvadex.ViewIds.sort1TextView, 5);
        viewIdToIndex.put(com.renvadex.ViewIds.sortDividerView, 6);
        viewIdToIndex.put(com.renvadex.ViewIds.sort2TextView, 7);
        viewIdToIndex.put(com.renvadex.ViewIds.filterTitleTextView, 8);
        viewIdToIndex.put(com.renvadex.ViewIds.filterLayout, 9);
        viewIdToIndex.put(com.renvadex.ViewIds.filterTextView, 10);
        viewIdToIndex.put(com.renvadex.ViewIds.filterImageView, 11);
        viewIdToIndex.put(com.renvadex.ViewIds.bottomDividerView, 12);
        viewIdToIndex.put(com.renvadex.ViewIds.selectedFilterRecyclerView, 13);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ReviewSortFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdToIndex));
    }
    public ReviewSortFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; e.g. slot 12, the
        // bottom divider, comes first and slot 1, the title, comes last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[5]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // A root that is not a ConstraintLayout makes this cast throw during construction.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the all-ones start value so that only the single no-variable bit remains.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between invalidateAll and the next executeBindings, which zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as set.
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
