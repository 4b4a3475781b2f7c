/*
 * Builds a left/right item binding on top of ContentItemBinding. mapBindings walks the root and
 * fills an eight-slot array using the id-to-index table. The constructor hands those slots to the
 * superclass, binding the two item layouts with ProductItemBinding2. dirtyFlags, guarded by this
 * object's lock, tracks pending rebinds: invalidateAll sets it and executeBindings clears it, with
 * no expressions evaluated in between.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

public class LeftRightItemBinding extends ContentItemBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indices 1 to 7 are slots in the bindings array. Slot 0 is the root, which is why
        // mapBindings asks for 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.leftItemLayout, 1);
        sViewsWithIds.put(ViewIds.rightItemLayout, 2);
        sViewsWithIds.put(ViewIds.dividerView, 3);
        sViewsWithIds.put(ViewIds.moreGroup, 4);
        sViewsWithIds.put(ViewIds.moreGradientView, 5);
        sViewsWithIds.put(ViewIds.moreLayout, 6);
        sViewsWithIds.put(ViewIds.moreTextView, 7);
    }
    @NonNull
    public final ConstraintLayout root;

    public LeftRightItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so no included layouts are mapped separately.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LeftRightItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing left or right layout (slot 1 or 2) becomes null instead of a bound
        // ProductItemBinding2.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , bindings[1] != null ? ProductItemBinding2.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , bindings[2] != null ? ProductItemBinding2.bind((android.view.View) bindings[2]) : null
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout's string tag is cleared before setRootTag stores this binding on the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the only bit used. Any non-zero value keeps hasPendingBindings
                // true until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any variable id is reported as set, and nothing is stored.
     */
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
            // Only clears the flags; no view is updated.
            this.dirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with 1, because
     * field initializers run before the constructor body.
     */
    public  long dirtyFlags = 0xffffffffffffffffL;
}
