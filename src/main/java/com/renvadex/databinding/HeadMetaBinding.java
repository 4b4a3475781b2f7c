/*
 * Data binding for a head cell with a FrameLayout root and four mapped children, passed to the
 * superclass in the order bindings[2], [4], [1], [3]. One variable reaches it: setVariable with id
 * 12 forwards a JSONObject to setData, which stores it in the data field. invalidateAll sets
 * dirtyFlags to 2 and requests a rebind; executeBindings resets it to 0 without touching any view.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

import org.json.JSONObject;

public class HeadMetaBinding extends AbstractImageCellBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public final android.widget.FrameLayout rootView;
    public long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.root_layout, 1);
        viewIdMap.put(ViewIds.imgHead, 2);
        viewIdMap.put(ViewIds.txtMetaData, 3);
        viewIdMap.put(ViewIds.imgNavigation, 4);
    }

    public HeadMetaBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The array has five slots: index 0 for the root and 1 to 4 for the ids in viewIdMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, includedLayouts, viewIdMap));
    }

    public HeadMetaBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (com.renvadex.view.GlideImageView) bindings[2], (android.widget.ImageView) bindings[4], (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[1], (android.widget.TextView) bindings[3]);
        this.dirtyFlags = -1L;

        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        if (12 == variableId) {
            // A value that is not a JSONObject passed with id 12 throws ClassCastException here
            // before setData runs.
            this.setData((org.json.JSONObject) variable);
        } else {
            // Returning false tells the caller this binding does not own that variable id.
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setData(@Nullable JSONObject Data) {
        this.data = Data;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
