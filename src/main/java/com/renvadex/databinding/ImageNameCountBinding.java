/*
 * Data-binding implementation of a selectable filter row: a root LinearLayout plus an image and
 * two text views handed up to FilterItemSelectableBinding. The static id map tells mapBindings
 * which slot of the bindings array each child fills, and the constructor passes those slots to the
 * superclass in the order it takes them. The layout has no variables or expressions, so the
 * dirty-flag methods only track whether a rebind was requested.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class ImageNameCountBinding extends FilterItemSelectableBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots 1 to 3 come from this map and slot 0 is the root, which is why mapBindings is
        // asked for four slots.
        viewIdMap.put(ViewIds.selectImageView, 1);
        viewIdMap.put(ViewIds.nameTextView, 2);
        viewIdMap.put(ViewIds.countTextView, 3);
    }

    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public ImageNameCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    public ImageNameCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 3, then slot 2, then slot 1: count text, name text, then
        // image, the reverse of the slot numbers.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1]);

        // All bits are set here until invalidateAll below replaces them with 1, so a new binding
        // always reports pending bindings.
        this.dirtyFlags = -1L;

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * This layout has no bound expressions; only the dirty flags are cleared.
     */
    @Override
    public void executeBindings() {

        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     *
     * @see #executeBindings()
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // This layout declares no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
