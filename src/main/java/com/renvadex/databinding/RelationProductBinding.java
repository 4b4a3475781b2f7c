/*
 * Binds a JSONObject of option data to a product row built on ReviewDetailBinding. The public
 * constructor has mapBindings fill a 26-slot array, and the second constructor casts each slot
 * into the superclass's view fields. updateSummary (variable id 5) stores the object in
 * optionData, sets flag 0x1 and requests a rebind. executeBindings then reads the title, first
 * image, unit text, order add item and coupon fields and writes them into text views, image views
 * and a group's visibility. invalidateAll uses flag 0x4 to run the same pass without new data.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ColorResources;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.ImageUrlBinder;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelationProductBinding extends ReviewDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 25 come from this table and slots 0 to 7 are not listed here. The array size
        // of 26 passed by the constructor must stay above the highest slot, 25.
        sViewsWithIds.put(ViewIds.relationProductConstraintLayout, 8);
        sViewsWithIds.put(ViewIds.relationProductTitleTextView, 9);
        sViewsWithIds.put(ViewIds.relationProductTopDividerView, 10);
        sViewsWithIds.put(ViewIds.relationProductCurrentLabelTextView, 11);
        sViewsWithIds.put(ViewIds.relationProductCurrentDiscountPriceTextView, 12);
        sViewsWithIds.put(ViewIds.relationProductCurrentCouponPriceTextView, 13);
        sViewsWithIds.put(ViewIds.relationProductOrderAddItemGroup, 14);
        sViewsWithIds.put(ViewIds.relationProductOrderAddItemTitleTextView, 15);
        sViewsWithIds.put(ViewIds.relationProductCurrentBottomBarrier, 16);
        sViewsWithIds.put(ViewIds.relationProductMiddleDividerView, 17);
        sViewsWithIds.put(ViewIds.relationProductPlusImageView, 18);
        sViewsWithIds.put(ViewIds.relationProductRecyclerView, 19);
        sViewsWithIds.put(ViewIds.relationProductBottomDividerView, 20);
        sViewsWithIds.put(ViewIds.relationProductCountTextView, 21);
        sViewsWithIds.put(ViewIds.relationProductAmountTextView, 22);
        sViewsWithIds.put(ViewIds.relationProductPriceTextView, 23);
        sViewsWithIds.put(ViewIds.relationProductPriceUnitTextView, 24);
        sViewsWithIds.put(ViewIds.relationProductInsertCartTextView, 25);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public RelationProductBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public RelationProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.renvadex.view.GlideImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.renvadex.review.toucheffect.TouchEffectTextView) bindings[25]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.renvadex.view.GlideImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Slot 0 is the outer FrameLayout; it is held in this class rather than passed to the
        // superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These seven views are the ones executeBindings writes to.
        this.priceGroup.setTag(null);
        this.priceUnitTextView.setTag(null);
        this.ratingTextView.setTag(null);
        this.photoImage.setTag(null);
        this.dateTextView.setTag(null);
        this.thumbImage.setTag(null);
        this.optionTitleTextView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 5 goes to updateSummary and id 17 to updateOptions, and any other id returns false.
        // Both casts throw ClassCastException for a non-null value that is not a JSONObject.
        if (5 == variableId) {
            updateSummary((org.json.JSONObject) variable);
        }
        else if (17 == variableId) {
            updateOptions((org.json.JSONObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void updateSummary(@Nullable org.json.JSONObject optionData) {
        // Stores the object as optionData, the field executeBindings reads. The flag is ORed in,
        // so a pending 0x4 from invalidateAll is kept.
        this.optionData = optionData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies id 5, the same id setVariable routes to this method.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void updateOptions(@Nullable org.json.JSONObject summaryData) {
        this.summaryData = summaryData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a later updateSummary sets a new flag
        // for another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JSONObject optionData = this.optionData;
        int couponGroupVisibility = 0;
        java.lang.String couponPriceText = null;
        java.lang.String title = null;
        java.lang.String imageUrl = null;
        java.lang.String unitText = null;
        java.lang.String priceUnit = null;
        int unitTextColor = 0;
        java.lang.String iconUrl = null;

        // Mask 0x5 matches new option data (0x1) or a full invalidate (0x4). With optionData null
        // every value keeps its initial null or 0, so the coupon group is hidden, g02 is used and
        // the texts are set to null.
        if ((dirtyFlags & 0x5L) != 0) {
                JSONObject orderInfo = null;
                JSONArray images = null;
                JSONObject price = null;
                JSONObject couponDownloadInfo = null;
                JSONObject orderAddItem = null;
                int couponApplyDiscountAmount = 0;

                // The org.json opt readers return null, a default string or 0 for a missing key
                // instead of throwing, which is why each nested object below is null-checked
                // before use.
                if (optionData != null) {
                    // read optionData.optJSONObject("orderInfo")
                    orderInfo = optionData.optJSONObject("orderInfo");
                    // read optionData.optJSONArray("images")
                    images = optionData.optJSONArray("images");
                    // read optionData.optJSONObject("price")
                    price = optionData.optJSONObject("price");
                    // read optionData.optString("title")
                    title = optionData.optString("title");
                    // read optionData.optJSONObject("cupnDownloadInfo")
                    couponDownloadInfo = optionData.optJSONObject("cupnDownloadInfo");
                }

                // orderAddItem is nested under orderInfo, so when orderInfo is missing, priceUnit
                // and iconUrl stay null.
                if (orderInfo != null) {
                    // read orderInfo.optJSONObject("orderAddItem")
                    orderAddItem = orderInfo.optJSONObject("orderAddItem");
                }
                if (images != null) {
                    // read optionData.optJSONArray("images").optString(0)
                    imageUrl = images.optString(0);
                }
                if (price != null) {
                    // read optionData.optJSONObject("price").optString("unitTxt")
                    unitText = price.optString("unitTxt");
                }
                // optInt gives 0 when cupnApplyDscAmt is missing, so coupon info without an amount
                // counts as no discount.
                if (couponDownloadInfo != null) {
                    // read optionData.optJSONObject("cupnDownloadInfo").optString("cupnApplyDscAmtTxt")
                    couponPriceText = couponDownloadInfo.optString("cupnApplyDscAmtTxt");
                    // read optionData.optJSONObject("cupnDownloadInfo").optInt("cupnApplyDscAmt")
                    couponApplyDiscountAmount = couponDownloadInfo.optInt("cupnApplyDscAmt");
                }
                if (orderAddItem != null) {
                    // read orderAddItem.optString("priceUnit")
                    priceUnit = orderAddItem.optString("priceUnit");
                    // read orderAddItem.optString("iconUrl")
                    iconUrl = orderAddItem.optString("iconUrl");
                }

                // Example: a cupnApplyDscAmt of 1500 gives true, which shows priceGroup and colors
                // ratingTextView with g06. An amount of 0 or below gives false, which hides
                // priceGroup and uses g02.
                boolean hasCouponDiscount = couponApplyDiscountAmount > 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(hasCouponDiscount) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }

                    // read hasCouponDiscount ? g06 : g02
                    unitTextColor = ViewDataBinding.getColorFromResource(this.ratingTextView, hasCouponDiscount ? ColorResources.g06 : ColorResources.g02);
                    // read hasCouponDiscount ? VISIBLE : GONE
                    couponGroupVisibility = hasCouponDiscount ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // priceGroup's visibility and ratingTextView's color both follow
                // hasCouponDiscount, so they always change together.
                this.priceGroup.setVisibility(couponGroupVisibility);
                // priceUnitTextView shows cupnApplyDscAmtTxt, ratingTextView shows unitTxt,
                // dateTextView shows the title and optionTitleTextView shows priceUnit.
                TextViewBindingAdapter.setText(this.priceUnitTextView, couponPriceText);
                TextViewBindingAdapter.setText(this.ratingTextView, unitText);
                this.ratingTextView.setTextColor(unitTextColor);
                // ImageUrlBinder receives imageUrl for photoImage and, two lines down, iconUrl for
                // thumbImage; either URL may be null here.
                ImageUrlBinder.bindImageUrl(this.photoImage, imageUrl);
                TextViewBindingAdapter.setText(this.dateTextView, title);
                ImageUrlBinder.bindImageUrl(this.thumbImage, iconUrl);
                TextViewBindingAdapter.setText(this.optionTitleTextView, priceUnit);
        }
    }
    /**
     * Stays all ones until the constructor's invalidateAll narrows it to 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): optionData
        flag 1 (0x2L): summaryData
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): cupnApplyDscAmt > 0 branches
    flag mapping end*/
}
