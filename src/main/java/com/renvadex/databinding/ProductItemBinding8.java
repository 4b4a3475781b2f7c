/*
 * Renders a product JSONObject into a set-product item row. setItem stores the JSON, sets dirty
 * bit 0x1 and requests a rebind, and invalidateAll uses bit 0x2. executeBindings takes a snapshot
 * of the flags, reads name, rank, review count, image and the nested prdPrice, formats the price,
 * and decides the discount text and whether the detail group is hidden. It then writes every view.
 * Bits from 0x4 up are set only on the local copy, to record branch choices within a single pass.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.ImageUrlBinder;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

public class ProductItemBinding8 extends ProductSetItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Fills slots 8 to 17 by view ID. Slots 0 to 7 are the tagged views whose tags the
        // constructor clears.
        viewIdMap.put(ViewIds.setProductItemPriceFlexboxLayout, 8);
        viewIdMap.put(ViewIds.setProductItemStar1ImageView, 9);
        viewIdMap.put(ViewIds.setProductItemStar2ImageView, 10);
        viewIdMap.put(ViewIds.setProductItemStar3ImageView, 11);
        viewIdMap.put(ViewIds.setProductItemStar4ImageView, 12);
        viewIdMap.put(ViewIds.setProductItemStar5ImageView, 13);
        viewIdMap.put(ViewIds.productDeliveryView, 14);
        viewIdMap.put(ViewIds.setProductItemCartImageView, 15);
        viewIdMap.put(ViewIds.barrier, 16);
        viewIdMap.put(ViewIds.bottom_divider, 17);
    }

    /**
     * Starts at -1 so a binding is pending from construction. Bit 0x1 means the item changed, and
     * bit 0x2 means invalidateAll.
     */
    public long dirtyFlags = -1;

    public ProductItemBinding8(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
            ) {
        // 18 is the bindings array size, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIdMap));

    }

    public ProductItemBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings
    ) {
        // Positional arguments that must follow the superclass constructor's parameter order and
        // the slot numbers given by viewIdMap and the layout tags.
        super(bindingComponent, root, 0,
                (Barrier) bindings[16],
                (View) bindings[17],
                (ProductItemDeliveryView) bindings[14],
                (ImageView) bindings[15],
                (TouchEffectConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (FlexboxLayout) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (Group) bindings[6],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (GlideImageView) bindings[1],
                (TextView) bindings[2]

        );

        // Clears the binding tags on slots 0 to 7 that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.discountText.setTag(null);
        this.priceText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.detailGroup.setTag(null);
        this.productImage.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void setItem(@Nullable JSONObject item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses variable id 11, the same id setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 11 is accepted. The value is cast to JSONObject, and any other id returns false.
        if (11 == variableId) {
            setItem((JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            // This local copy shadows the field, so the later |= updates change only the snapshot,
            // and the field stays 0 after the pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        JSONObject item = this.mItem;

        long flag = dirtyFlags & 0x3L;
        String discountRateText = null;
        int discountRateVisibility = 0;
        String prdNm;
        String reviewCount;
        String prdImg;
        boolean noSatisfyRank;
        String unitText;
        int discountRate;
        boolean hasDiscount;
        String discountedPriceText;
        int titleVisibility;

        if (flag != 0) {
            String satisfyRank;
            JSONObject prdPrice;

            if (item != null) {
                // optString returns "" for a missing key, so an absent satisfyRank, reviewCount or
                // prdImg becomes an empty string.
                prdNm = item.optString("prdNm");
                satisfyRank = item.optString("satisfyRank");
                prdPrice = item.optJSONObject("prdPrice");
                reviewCount = item.optString("reviewCount");
                prdImg = item.optString("prdImg");
            } else {
                prdImg = null;
                satisfyRank = null;
                prdPrice = null;
                reviewCount = null;
                prdNm = null;
            }

            // True when satisfyRank is empty or absent. With a null item it is false, since ""
            // does not equal null.
            noSatisfyRank = "".equals(satisfyRank);
            if ( flag != 0 ) {
                if (noSatisfyRank) {
                    // 0x80 or 0x40 records which rank branch was taken, and only 0x40 is read
                    // later to gate the empty-review check.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            int finalDscPrc;
            if (prdPrice != null) {
                unitText = prdPrice.optString("unitTxt");
                // optInt gives 0 for a missing or non-numeric value, so a missing price shows as
                // "0" and counts as no discount.
                discountRate = prdPrice.optInt("discountRate");
                finalDscPrc = prdPrice.optInt("finalDscPrc");
            } else {
                unitText = null;
                finalDscPrc = 0;
                discountRate = 0;
            }

            hasDiscount = discountRate > 0;

            // Groups digits by the default locale: 12500 becomes "12,500" under a US locale.
            discountedPriceText = String.format("%,d", Integer.valueOf(finalDscPrc));

            if ((dirtyFlags & 0x3L) != 0) {
                if (hasDiscount) {
                    // 0xa00 is 0x800 | 0x200 and 0x500 is 0x400 | 0x100. Only 0x200 is read below,
                    // to build the percent text.
                    dirtyFlags |= 0xa00L;
                } else {
                    dirtyFlags |= 0x500L;
                }
            }
            // Applied to discountText, so the discount label is shown only when discountRate is
            // above zero.
            titleVisibility = hasDiscount ? View.VISIBLE : View.GONE;
        } else {
            prdImg = null;
            discountedPriceText = null;
            reviewCount = null;
            unitText = null;
            prdNm = null;
            noSatisfyRank = false;
            discountRate = 0;
            hasDiscount = false;
            titleVisibility = 0;
        }

        boolean flag1;
        // Checked only when satisfyRank is non-empty (0x40). It makes flag1 true if the review
        // count is empty.
        if ((dirtyFlags & 0x40L) != 0 && reviewCount != null) {
            flag1 = reviewCount.isEmpty();
        } else {
            flag1 = false;
        }

        // For example, a discountRate of 15 gives "15%".
        String discountRatePercent = (dirtyFlags & 0x200L) != 0 ? discountRate + "%" : null;

        long flagAfterRank = dirtyFlags & 0x3L;
        if (flagAfterRank != 0) {
            if (noSatisfyRank) {
                // flag1 becomes noSatisfyRank OR an empty reviewCount.
                flag1 = true;
            }
            if (hasDiscount) {
                discountRateText = discountRatePercent;
            } else {
                // With no discount the text is "", and discountText is also set to GONE above.
                discountRateText = "";
            }
            if (flagAfterRank != 0) {
                if (flag1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            flag1 = false;
        }

        // Tested only when flag1 is false (0x4), and marks a review count of exactly "0".
        boolean flag2 = (dirtyFlags & 0x4L) != 0 ? "0".equals(reviewCount) : false;

        long flagAfterReview = dirtyFlags & 0x3L;
        if (flagAfterReview != 0) {
            if (flag1) {
                // flag2 is true when the rank is missing, the review count is empty, or it is "0".
                // For example, satisfyRank "4" with reviewCount "0" gives true, while "4" with
                // "12" gives false.
                flag2 = true;
            }
            if (flagAfterReview != 0) {
                if (flag2) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            if (flag2) {
                // 8 is View.GONE, which hides detailGroup. A null item gives flag2 false, so the
                // group stays visible.
                discountRateVisibility = 8;
            } else {
                discountRateVisibility = 0;
            }
        }


        if ((dirtyFlags & 0x3L) != 0) {

            // All views are written in one pass whenever bit 0x1 or 0x2 was set.
            TextViewBindingAdapter.setText(discountText, discountRateText);
            discountText.setVisibility(titleVisibility);

            TextViewBindingAdapter.setText(priceText, discountedPriceText);
            TextViewBindingAdapter.setText(subtitleText, unitText);
            TextViewBindingAdapter.setText(statusText, reviewCount);
            detailGroup.setVisibility(discountRateVisibility);

            // prdImg is "" rather than null when the key is missing from a non-null item.
            ImageUrlBinder.bindImageUrl(productImage, prdImg);
            TextViewBindingAdapter.setText(titleText, prdNm);
        }

    }


}
