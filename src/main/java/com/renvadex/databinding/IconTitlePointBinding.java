/*
 * Data-binding class for a point item layout that uses no variables: it only hands the located
 * views to PointItemBinding and keeps the library's dirty-flag bookkeeping. The public constructor
 * has mapBindings fill a five-slot array using sViewsWithIds, and the second constructor casts
 * each slot to its view type. invalidateAll then sets flag 0x1 and requests a rebind, and
 * executeBindings only clears the flags without touching any view.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class IconTitlePointBinding extends PointItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the four view ids to slots 1 to 4; slot 0 is cast to ConstraintLayout and passed as
        // contentLayout, so the array size of 5 must stay above the highest slot.
        sViewsWithIds.put(ViewIds.iconImageView, 1);
        sViewsWithIds.put(ViewIds.titleTextView, 2);
        sViewsWithIds.put(ViewIds.moreImageView, 3);
        sViewsWithIds.put(ViewIds.pointTextView, 4);
    }

    public IconTitlePointBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IconTitlePointBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvadex.view.GlideImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        // The field initializer left mDirtyFlags at all ones; this call narrows it to 0x1 and
        // schedules a rebind, so hasPendingBindings reports true until executeBindings runs.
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
        // Returns true for every variableId and stores nothing, because no view in this class
        // depends on a variable.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The lock is the one invalidateAll and hasPendingBindings use, so a read of the long flag
        // field never overlaps this write.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
