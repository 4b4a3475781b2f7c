/*
 * Binds a footer ConstraintLayout holding five touch-effect buttons, four divider views and two
 * text views. The short constructor runs mapBindings into 11 slots using viewIdToIndex. The long
 * constructor hands each slot to the superclass in its parameter order, keeps slot 0 as rootLayout
 * and marks all bindings dirty. One JSONObject variable is accepted under id 12, but
 * executeBindings applies nothing from it and only clears the dirty flags.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FooterBinding extends InfoItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // Slots 1 to 10 follow the ids listed here, and slot 0 is the root, which is why
        // mapBindings is given 11.
        viewIdToIndex.put(com.renvadex.ViewIds.btn_login_footer, 1);
        viewIdToIndex.put(com.renvadex.ViewIds.divide0, 2);
        viewIdToIndex.put(com.renvadex.ViewIds.btn_pc_footer, 3);
        viewIdToIndex.put(com.renvadex.ViewIds.divide1, 4);
        viewIdToIndex.put(com.renvadex.ViewIds.btn_custom_footer, 5);
        viewIdToIndex.put(com.renvadex.ViewIds.divide2, 6);
        viewIdToIndex.put(com.renvadex.ViewIds.btn_seller_zone_footer, 7);
        viewIdToIndex.put(com.renvadex.ViewIds.divide3, 8);
        viewIdToIndex.put(com.renvadex.ViewIds.btn_all_service_footer, 9);
        viewIdToIndex.put(com.renvadex.ViewIds.footer_text1, 10);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdToIndex));
    }
    public FooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to match the superclass parameters; e.g. slot 9,
        // mapped from btn_all_service_footer, goes first as a TextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[5]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[1]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[3]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the no-variable bit in the mapping below; setting only this bit replaces the
            // all-ones start value.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this binding does not hold that
        // variable.
        if (12 == variableId) {
            setItemData((org.json.JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemData(@Nullable org.json.JSONObject bindData) {
        // Only the field is written; no dirty bit is set and no rebind is requested here.
        this.mItemData = bindData;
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
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindData
        flag 1 (0x2L): null
    flag mapping end*/
}
