/*
 * Binds the recommendation title row: a LinearLayout root with one TextView that
 * CartRecommendTitleBinding owns. bindData stores a JSONObject, marks it dirty and schedules a
 * rebind; executeBindings then reads the title key with a fixed fallback and writes it to the
 * TextView. Dirty bit 0x1 means the item data changed and 0x2 means a full invalidation.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecommendTitleBinding extends CartRecommendTitleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public RecommendTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null because both views are found through their binding tags; slot 0 is
        // the root and slot 1 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public RecommendTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one this layout accepts; any other id leaves state unchanged
        // and returns false.
        if (12 == variableId) {
            bindData((org.json.JSONObject) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bindData(@Nullable org.json.JSONObject itemData) {
        this.itemData = itemData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding, which is itself observable, that variable 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        org.json.JSONObject itemData = this.itemData;
        java.lang.String itemDataOptStringTitleString = null;

        // 0x3 covers both the data bit and the invalidation bit, so either one re-reads the title.
        if ((dirtyFlags & 0x3L) != 0) {


            // With null data the title stays null and null is passed to setText; data without a
            // title key yields the fixed fallback from optString, and data {"title":"Sale"} sets
            // the text to Sale.
            if (itemData != null) {
                // read itemData.optString("title", "함께사면 좋은 상품 추천")
                itemDataOptStringTitleString = itemData.optString("title", "함께사면 좋은 상품 추천");
            }
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, itemDataOptStringTitleString);
        }
    }
}
