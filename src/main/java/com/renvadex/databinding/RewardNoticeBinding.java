/*
 * Data binding for a layout with no variables and no expressions. It resolves eleven child views
 * by id for the parent binding class and keeps its own FrameLayout root. The rebind cycle
 * therefore does nothing beyond clearing the single flag that invalidateAll sets.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RewardNoticeBinding extends ProductOptionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, and these ids fill slots 1 to 11 of the twelve given to mapBindings.
        // The rootLayout id names the ConstraintLayout in slot 1, not the FrameLayout field of the
        // same name, which comes from slot 0.
        sViewsWithIds.put(com.renvadex.ViewIds.rootLayout, 1);
        sViewsWithIds.put(com.renvadex.ViewIds.group, 2);
        sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 3);
        sViewsWithIds.put(com.renvadex.ViewIds.helpImageView, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.contentTextView, 5);
        sViewsWithIds.put(com.renvadex.ViewIds.eventPeriodTextView, 6);
        sViewsWithIds.put(com.renvadex.ViewIds.dateDividerView, 7);
        sViewsWithIds.put(com.renvadex.ViewIds.rewardDateTextView, 8);
        sViewsWithIds.put(com.renvadex.ViewIds.buttonLayout, 9);
        sViewsWithIds.put(com.renvadex.ViewIds.buttonTextView, 10);
        sViewsWithIds.put(com.renvadex.ViewIds.toggleImageView, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public RewardNoticeBinding(@NonNull androidx.databinding.DataBindingComponent __bindingComponent, @NonNull View root) {
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RewardNoticeBinding(androidx.databinding.DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, as nothing is observed.
        super(__bindingComponent, root, 0
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run; this replaces its all-ones value with 0x1.
        // hasPendingBindings reports true until the first executeBindings.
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
        // Only clears the flags. With no expressions, there is nothing to write to the views.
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
