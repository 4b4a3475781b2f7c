/*
 * Data-binding implementation that shows a JSONObject's "noData" string in an inherited label
 * TextView. setJson and invalidateAll set dirty bits and ask for a rebind. executeBindings later
 * reads and clears those bits under a lock and pushes the text into the label only when a relevant
 * bit was set. The constructor maps the root into a three-slot array and passes slots 2 and 1 to
 * the superclass.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NoDataBindingImpl extends AbstractJsonBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id img in slot 2 of the bindings array.
        sViewsWithIds.put(com.renvadex.ViewIds.img, 2);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks a changed json and 0x2 marks a full invalidation; starting at -1L sets every
     * bit until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public NoDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects three views into an array: slot 0 is the root, slot 1 goes to the superclass as
        // a TextView and slot 2, the img view, as an ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NoDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and label are cleared once their views are captured.
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to set the label text even if setJson is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits with the full-invalidation bit.
            mDirtyFlags = 0x2L;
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
        // Variable id 12 is the only one handled; any other id returns false and changes nothing.
        if (12 == variableId) {
            setJson((org.json.JSONObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJson(@Nullable org.json.JSONObject Json) {
        this.mJson = Json;
        synchronized(this) {
            // Marks json dirty. After invalidateAll the flags are 0x2, and this makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing inside one lock means a setJson that lands after this point
            // sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        org.json.JSONObject json = this.mJson;

        java.lang.String androidTextLabelJsonOptStringNoData = null;
        // Either bit counts: flags 0x1, 0x2 or 0x3 all pass the 0x3 mask. A null json leaves the
        // text null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (json != null) {
                    // read json.optString("noData")
                    androidTextLabelJsonOptStringNoData = json.optString("noData");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, androidTextLabelJsonOptStringNoData);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, since the superclass was
        // given a local field count of 0.
        return false;
    }
}
