/*
 * Data-binding class for the item list section layout that fills the view slots declared by
 * RecyclerLayoutBinding3. The constructor maps the view tree into a ten-slot array, with slot 0 as
 * the FrameLayout root and slots 1 to 9 as the views listed in sViewsWithIds. It passes those
 * views to the parent constructor and then marks the binding dirty. It has no bound variables or
 * observed fields, so executeBindings only clears the dirty flags.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

public class ItemListSectionBinding extends RecyclerLayoutBinding3 {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; for example more_btn goes to slot 7,
     * which the constructor passes to the parent as a TouchEffectConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.root_container, 1);
        sViewsWithIds.put(ViewIds.icon, 2);
        sViewsWithIds.put(ViewIds.title, 3);
        sViewsWithIds.put(ViewIds.divider, 4);
        sViewsWithIds.put(ViewIds.item_list, 5);
        sViewsWithIds.put(ViewIds.moreGradientView, 6);
        sViewsWithIds.put(ViewIds.more_btn, 7);
        sViewsWithIds.put(ViewIds.more_text, 8);
        sViewsWithIds.put(ViewIds.arrow_img, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ItemListSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 is the root and 1 to 9 match the values put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemListSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent's parameter order, not slot order, so slot 9 (arrow_img)
        // comes first and slot 3 (title) last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[4]
            , (com.renvadex.view.GlideImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view; the root
        // FrameLayout's own tag was cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value makes hasPendingBindings return
                // true until executeBindings clears it.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
