/*
 * Data-binding holder for a related-product row with a checkbox, image, price text, rating group
 * and name text. setData stores a JSONObject, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under a lock,
 * reads the JSON, works out the price string and the rating group's visibility, and writes them to
 * the views. Bits 0x4 to 0x80 are set only on the local copy of the flags, to record which branch
 * of the visibility logic ran.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.ImageUrlBinder;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class RelationProductItemBinding extends RelationProductItemBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * The root, taken from slot 0; it is kept in this class, while the other views are fields of
     * RelationProductItemBinding2.
     */
    @NonNull
    public final TouchEffectConstraintLayout rootLayout;

    /**
     * -1 marks everything dirty until the first pass; the constructor's invalidateAll replaces it
     * with 2.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 are not listed here; mapBindings fills them too, with slot 0 as the root,
        // in an array of 15 entries.
        sViewsWithIds.put(ViewIds.relationProductItemCheckBoxClickAreaView, 7);
        sViewsWithIds.put(ViewIds.relationProductItemPriceTextView, 8);
        sViewsWithIds.put(ViewIds.relationProductItemStar1ImageView, 9);
        sViewsWithIds.put(ViewIds.relationProductItemStar2ImageView, 10);
        sViewsWithIds.put(ViewIds.relationProductItemStar3ImageView, 11);
        sViewsWithIds.put(ViewIds.relationProductItemStar4ImageView, 12);
        sViewsWithIds.put(ViewIds.relationProductItemStar5ImageView, 13);
        sViewsWithIds.put(ViewIds.productDeliveryView, 14);
    }

    public RelationProductItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public RelationProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProductItemDeliveryView) bindings[14], (CheckBox) bindings[1], (View) bindings[7], (GlideImageView) bindings[2], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[6], (Group) bindings[5], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (ImageView) bindings[13], (TextView) bindings[3]);
        this.rootLayout = (TouchEffectConstraintLayout) bindings[0];
        // Only the root and the views that executeBindings writes to get setTag(null); the star
        // images, the click area view and the delivery view are passed on without it.
        rootLayout.setTag(null);
        checkBox.setTag(null);
        image.setTag(null);
        priceText.setTag(null);
        discountText.setTag(null);
        groupView.setTag(null);
        countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable JSONObject data) {
        this.data = data;
        synchronized (this) {
            // OR-ing keeps any bit that is already pending, such as 0x2 from invalidateAll, so a
            // single pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id that setVariable accepts for data, before the rebind
        // is scheduled.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setData that arrives during this
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JSONObject data = this.data;
        String reviewTxt = null;
        String unitTxt = null;
        String imageUrl = null;
        String optPrcText = null;
        String prdNm = null;
        boolean bIsGoodsRate = false;
        int groupViewVisibility = 0;
        java.lang.String dataOptPrcTextPriceTxtPriceString = null;
        boolean bIsReviewCountEmpty = false;
        boolean bIsGoodsRateAndIsReviewCountEmpty = false;
        double satisfyRank = 0.0;
        boolean dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse = false;
        boolean dataIsChecked = false;

        // 0x3 covers both setData (0x1) and invalidateAll (0x2); when neither is set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With data null every value keeps its default (strings null, satisfyRank 0.0), so the
            // group ends up hidden and the checkbox unchecked.
            if (data != null) {
                // read data.prdNm
                prdNm = data.optString("prdNm");
                // read data.prdImg
                imageUrl = data.optString("prdImg");
                // read data.prdPrice
                JSONObject dataPrdPrice = data.optJSONObject("prdPrice");
                // read data.reviewCount
                reviewTxt = data.optString("reviewCount");
                // read data.isChecked
                dataIsChecked = data.optBoolean("isChecked");
                // read data.satisfyRank
                satisfyRank = data.optDouble("satisfyRank");

                // A missing prdPrice leaves both parts null, which makes the price text null. When
                // prdPrice is present, optString returns "" for missing keys, so the concatenation
                // below never sees null; for example, "A" and "100" give "A100".
                if (dataPrdPrice != null) {
                    // read data.prdPrice.unitTxt
                    unitTxt = dataPrdPrice.optString("unitTxt");
                    // read data.prdPrice.optPrcText
                    optPrcText = dataPrdPrice.optString("optPrcText");
                }
            }


            // read data.satisfyRank == 0.0
            bIsGoodsRate = (satisfyRank) == (0.0);
            // bIsGoodsRate is true only for a rank of exactly 0.0. optDouble gives NaN for a
            // missing or non-numeric satisfyRank, and NaN == 0.0 is false, so such a rank counts
            // as non-zero.
            if ((dirtyFlags & 0x3L) != 0) {
                if (bIsGoodsRate) {
                    // 0x20 records a rank of 0 and 0x10 a non-zero rank; only 0x10 lets the
                    // emptiness check on reviewCount run.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read data.prdPrice.unitTxt + data.prdPrice.optPrcText
            dataOptPrcTextPriceTxtPriceString = (unitTxt == null && optPrcText == null) ? null : unitTxt + optPrcText;
        }

        // Skipped when the rank is 0.0, because the rank alone already settles the result below.
        if ((dirtyFlags & 0x10L) != 0) {

            // read data.reviewCount.isEmpty()
            if (reviewTxt != null) {
                bIsReviewCountEmpty = (reviewTxt.isEmpty());
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The combined flag is true when the rank is 0.0 or the review count is empty; for
            // example, rank 4.5 with reviewCount "" gives true.
            if (bIsGoodsRate) {
                bIsGoodsRateAndIsReviewCountEmpty = true;
            } else {
                bIsGoodsRateAndIsReviewCountEmpty = bIsReviewCountEmpty;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (bIsGoodsRateAndIsReviewCountEmpty) {
                    // 0x4, meaning neither condition held, allows the "0" check next; 0x8 skips
                    // it.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // "0".equals is null-safe and matches only the exact text "0", not "00" or " 0".
        if ((dirtyFlags & 0x4L) != 0) {

                // read data.reviewCount == 0
                dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse = ("0").equals(reviewTxt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, rank 4.5 with reviewCount "12" sets 0x10, finds the count not empty,
            // sets 0x4 and fails the "0" check, so the group stays VISIBLE.
            if (bIsGoodsRateAndIsReviewCountEmpty) {
                dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse = true;
            } else {
                dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse = dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse) {
                    // These bits record the chosen visibility branch on the local copy only.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // hidden when there is no rank, no review count or a review count of 0
            groupViewVisibility = dataIsReviewCountIsEmptyGroupViewVisibilityBooleanTrueGroupViewVisibilityBooleanFalse ? View.GONE : View.VISIBLE;
        }
        // All six views are written together whenever data changed or everything was invalidated;
        // there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, dataIsChecked);
            ImageUrlBinder.bindImageUrl(this.image, imageUrl);
            TextViewBindingAdapter.setText(this.priceText, dataOptPrcTextPriceTxtPriceString);
            TextViewBindingAdapter.setText(this.discountText, reviewTxt);
            this.groupView.setVisibility(groupViewVisibility);
            TextViewBindingAdapter.setText(this.countText, prdNm);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, distinct from setData's 0x1; either one passes the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the only variable id handled here; any other id returns false and leaves data
        // unchanged.
        if (11 == variableId) {
            setData((JSONObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
