/*
 * Binds a product card from a JSONObject. bindData stores the object, sets a dirty bit and
 * schedules a rebind. executeBindings then reads title, finalDscPrice and imageUrl and writes them
 * into ratingText, discountText and the GlideImageView. No observable is registered, so the card
 * changes only when bindData runs again or the binding is invalidated. The fourteen other child
 * views are found by id and exposed without being bound here.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductItemBinding6 extends ProductCartRecommendItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 4 to 17 of the mapped array. Slot 0 is the root, and slots 1 to 3
        // are the tagged views whose content comes from data.
        sViewsWithIds.put(com.renvadex.ViewIds.like_area, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.btn_like, 5);
        sViewsWithIds.put(com.renvadex.ViewIds.img_for_like_animation, 6);
        sViewsWithIds.put(com.renvadex.ViewIds.text_discount, 7);
        sViewsWithIds.put(com.renvadex.ViewIds.text_unit, 8);
        sViewsWithIds.put(com.renvadex.ViewIds.review_acme_icon, 9);
        sViewsWithIds.put(com.renvadex.ViewIds.star1, 10);
        sViewsWithIds.put(com.renvadex.ViewIds.star2, 11);
        sViewsWithIds.put(com.renvadex.ViewIds.star3, 12);
        sViewsWithIds.put(com.renvadex.ViewIds.star4, 13);
        sViewsWithIds.put(com.renvadex.ViewIds.star5, 14);
        sViewsWithIds.put(com.renvadex.ViewIds.reviewCount, 15);
        sViewsWithIds.put(com.renvadex.ViewIds.review_area, 16);
        sViewsWithIds.put(com.renvadex.ViewIds.productDeliveryView, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ProductItemBinding6(@NonNull androidx.databinding.DataBindingComponent __bindingComponent, @NonNull View root) {
        // Eighteen slots: the root, three tagged views and fourteen id'd views.
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ProductItemBinding6(androidx.databinding.DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, because a plain JSONObject cannot notify the binding of
        // changes.
        super(__bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.renvadex.view.GlideImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.renvadex.productDetail.view.ProductItemDeliveryView) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the three data-driven views are cleared once the views are held as fields.
        this.glideImageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.discountText.setTag(null);
        this.ratingText.setTag(null);
        setRootTag(root);
        // This leaves only bit 0x2 set, which is enough because executeBindings tests 0x3. The
        // first pass runs with mData still null and hands null to the image binder and to both
        // texts.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the binding-variable id for data. A value of any other type throws
        // ClassCastException at this cast.
        if (12 == variableId) {
            bindData((org.json.JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindData(@Nullable org.json.JSONObject Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1 marks data as changed. Passing the same object again still sets the bit and
            // rebinds, because no equality check is made.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no observed fields exist.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a bindData call that arrives mid-pass set
            // new bits for a following pass.
            mDirtyFlags = 0;
        }
        // mData is read once into a local, so the whole pass binds one object even if bindData
        // replaces it meanwhile.
        org.json.JSONObject data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataFinalDscPrice = null;
        java.lang.String dataImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // optString tolerates an absent key instead of throwing, so a partial object still
                // binds. Example: {"title":"Tea"} sets ratingText to Tea, while the price and
                // image get optString's fallback.
                if (data != null) {
                    // read data.title
                    dataTitle = data.optString("title");
                    // read data.finalDscPrice
                    dataFinalDscPrice = data.optString("finalDscPrice");
                    // read data.imageUrl
                    dataImageUrl = data.optString("imageUrl");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image url is null whenever data is null.
            com.renvadex.productDetail.ImageUrlBinder.bindImageUrl(this.glideImageView, dataImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, dataFinalDscPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, dataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
