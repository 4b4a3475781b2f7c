/*
 * Shows a review count header by reading three strings from a JSONObject and setting them on three
 * text views. setItemData stores the object, raises flag 0x1 under the lock, notifies property 5
 * and requests a rebind. executeBindings later takes and clears the flags, and when either 0x1 or
 * the 0x2 set by invalidateAll is present, it reads the fields and writes the texts. The review
 * count passes through NumberFormatUtil.addCommas and gains a fixed suffix character before
 * display.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReviewCountHeaderBinding extends ItemDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // Only the two dividers are found by id here; slots 1 to 3 for the text views are filled
        // by mapBindings without an id entry, and slot 0 is the root.
        viewIdToIndex.put(com.renvadex.ViewIds.sameItemReviewTitleTopDivider, 4);
        viewIdToIndex.put(com.renvadex.ViewIds.sameItemReviewBottomDividerView, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    public ReviewCountHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
    }
    public ReviewCountHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Once mapped, the three text views have their layout tags cleared, like the root.
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 5 is the same id that setItemData passes to notifyPropertyChanged.
        if (5 == variableId) {
            setItemData((org.json.JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemData(@Nullable org.json.JSONObject bindData) {
        this.mItemData = bindData;
        synchronized(this) {
            // OR keeps any flags already pending, so a bit set earlier by invalidateAll is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setItemData call made during the rest
        // of this method marks a new pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject bindDataJsonObject = mItemData;
        java.lang.String bindDataReviewCountStringTimesJava = null;
        java.lang.String bindDataInfoTextJsonObject = null;
        java.lang.String bindDataHeaderTextJsonObject = null;
        java.lang.String bindDataReviewCountStringTimesJavaGetNumStr0 = null;
        // 0x3 covers both the data bit and the invalidate bit; after the constructor the flags are
        // 0x2, so the first pass writes text even before any data is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null data the three strings stay null; optString gives a default instead of
            // throwing when a key is absent.
            if (bindDataJsonObject != null) {
                // read bindData.reviewCountString
                bindDataReviewCountStringTimesJava = bindDataJsonObject.optString("reviewCountString");
                // read bindData.infoText
                bindDataInfoTextJsonObject = bindDataJsonObject.optString("infoText");
                // read bindData.headerText
                bindDataHeaderTextJsonObject = bindDataJsonObject.optString("headerText");
            }
            // addCommas runs even when the count string is null, and the suffix is appended to
            // whatever it returns.
            java.lang.String bindDataReviewCountStringTimesJavaGetNumStr = com.renvadex.util.NumberFormatUtil.addCommas((bindDataReviewCountStringTimesJava));
            bindDataReviewCountStringTimesJavaGetNumStr0 = (bindDataReviewCountStringTimesJavaGetNumStr) + ("\uAC74");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The review count goes to titleText, infoText goes to priceText and headerText goes
            // to descriptionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, bindDataReviewCountStringTimesJavaGetNumStr0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, bindDataInfoTextJsonObject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, bindDataHeaderTextJsonObject);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindData
        flag 1 (0x2L): null
    flag mapping end*/
}
