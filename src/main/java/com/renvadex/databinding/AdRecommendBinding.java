/*
 * Binds an ad section layout through the data binding library: mapBindings fills a six-slot array
 * using viewIdMap, and the constructor passes slots 1 to 5 to the superclass while keeping slot 0
 * as the FrameLayout root. With no variables and no observed fields, the binding cycle only sets
 * and clears dirtyFlags under the object's own lock.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class AdRecommendBinding extends AbstractRecyclerSectionBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public final android.widget.FrameLayout rootView;
    public long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Index 0 is kept for the root, so these ids use 1 to 5 and mapBindings is given 6 slots.
        viewIdMap.put(ViewIds.adRootLayout, 1);
        viewIdMap.put(ViewIds.adRecommendTitleTextView, 2);
        viewIdMap.put(ViewIds.adDescriptionImageButton, 3);
        viewIdMap.put(ViewIds.adBottomDividerView, 4);
        viewIdMap.put(ViewIds.adRecyclerView, 5);
    }

    public AdRecommendBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    public AdRecommendBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots go to the superclass out of index order; for example the view with adRecyclerView,
        // held at index 5, arrives as the HorizontalRecyclerView argument.
        super(component, root, 0, (android.view.View) bindings[4], (android.widget.ImageButton) bindings[3], (android.widget.TextView) bindings[2], (com.renvadex.view.HorizontalRecyclerView) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]);
        this.dirtyFlags = -1L;

        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag((Object) null);

        this.setRootTag(root);

        // Overwrites the -1 set above with 1 and requests a rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
