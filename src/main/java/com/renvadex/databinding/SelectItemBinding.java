/*
 * Binding for a layout made of two checkboxes, a select text view and a flexbox title layout, with
 * no data variables. The constructor collects five views, hands four to the superclass, keeps the
 * root, clears its tag and calls invalidateAll. executeBindings only resets the dirty flag and
 * writes nothing to the views. setVariable reports success for any id without storing anything.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.google.android.flexbox.FlexboxLayout;

public class SelectItemBinding extends CheckableOptionsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 4 are found by view ID, and slot 0 is the tagged root ConstraintLayout.
        viewIdMap.put(ViewIds.title_layout, 1);
        viewIdMap.put(ViewIds.check1, 2);
        viewIdMap.put(ViewIds.check2, 3);
        viewIdMap.put(ViewIds.select, 4);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, and invalidateAll sets it to 1. Any nonzero value means a binding is pending.
     */
    public long dirtyFlags = -1;



    public SelectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    public SelectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_, @NonNull Object[] bindings) {
        super(bindingComponent, root_, 0,
                (CheckBox) bindings[2],
                (CheckBox) bindings[3],
                (TouchEffectTextView) bindings[4],
                (FlexboxLayout) bindings[1]
        );


        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Returns true for every id and ignores the value, so callers see any variable as
        // accepted.
        return true;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, so hasPendingBindings returns false after a pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
