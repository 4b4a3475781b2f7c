/*
 * Data-binding implementation for a sheet layout with nine id-mapped views and a ConstraintLayout
 * read from slot 0. The two-argument constructor has ViewDataBinding.mapBindings collect the views
 * into a ten-slot array, placing the nine ids in the slots given by sViewsWithIds. That array goes
 * to the second constructor, which passes the typed views to the superclass. No variables are
 * stored and no field changes are handled: executeBindings only clears the dirty flags that
 * invalidateAll sets.
 */
package com.renvadex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SubmitSheetBinding extends ReviewFilterDialogBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvadex.ViewIds.handleImageView, 1);
        sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 2);
        sViewsWithIds.put(com.renvadex.ViewIds.resetLayout, 3);
        sViewsWithIds.put(com.renvadex.ViewIds.closeImageView, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.topDividerView, 5);
        sViewsWithIds.put(com.renvadex.ViewIds.recyclerView, 6);
        sViewsWithIds.put(com.renvadex.ViewIds.bottomDividerView, 7);
        sViewsWithIds.put(com.renvadex.ViewIds.submitTextView, 8);
        sViewsWithIds.put(com.renvadex.ViewIds.loadingImageView, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SubmitSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 10 is the slot count: slot 0 plus the nine ids in sViewsWithIds. sIncludes is null, so
        // no included layouts are mapped.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public SubmitSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, not slot order, so each cast
        // must match both the view in its slot and that parameter's type. For example, slot 7,
        // mapped from bottomDividerView, is passed first as a plain View.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.renvadex.view.GifImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[3]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already read the views by this point, so clearing rootLayout's tag does
        // not affect the mapping. setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings treats any non-zero value as pending, and 1 is the only flag
                // this class sets.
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

    /**
     * Only resets mDirtyFlags, under the same lock that invalidateAll and hasPendingBindings use.
     * No view is updated.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
