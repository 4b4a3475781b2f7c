/*
 * Binds a layout whose root and five identified child views are located once at construction and
 * handed to the parent binding class. There are no variables or observable fields, so a rebind
 * only clears a dirty flag. The constructor maps the views, tags the root, then marks everything
 * dirty so the framework schedules one rebind. hasPendingBindings reports that flag until
 * executeBindings clears it, and every read and write of the flag is synchronized on the binding.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.R;

public class ExpandableContentBinding extends AiReviewSummaryItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each entry gives the slot in the bindings array that mapBindings fills with that view,
        // while slot 0 holds the root layout; for example, R.id.moreTextView at 5 ends up as
        // bindings[5], the fifth view argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemTitleTextView, 1);
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.contentFadeView, 3);
        sViewsWithIds.put(R.id.moreButtonContainer, 4);
        sViewsWithIds.put(R.id.moreTextView, 5);
    }

    public ExpandableContentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ExpandableContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.summaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 set means a rebind is pending. This also replaces the all-ones start
                // value, so after construction the flags equal exactly 1.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
