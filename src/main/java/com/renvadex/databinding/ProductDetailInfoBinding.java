/*
 * Binds a product card layout to a JSONObject of product data, on top of ProductDealItemBinding.
 * bindData, or setVariable with id 11, stores the object and sets bit 0x1. invalidateAll sets bit
 * 0x2, and both paths schedule a rebind. executeBindings then snapshots and clears the flags under
 * the lock, reads the JSON fields, derives texts and visibilities, and writes them to the views.
 * Bits above 0x3 are set only in the local copy, recording which branch each condition took so
 * later steps can test it.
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
import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.productDetail.view.ProductMaxDiscountView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

public class ProductDetailInfoBinding extends ProductDealItemBinding
 {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to indices 8 to 19 of the 20-slot array mapBindings fills. Slots 0 to 7 have
     * no entry here but are still read by the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
   
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.productDealFlagView, 8);
        sViewsWithIds.put(ViewIds.price_layout, 9);
        sViewsWithIds.put(ViewIds.maxDiscountView, 10);
        sViewsWithIds.put(ViewIds.star1, 11);
        sViewsWithIds.put(ViewIds.star2, 12);
        sViewsWithIds.put(ViewIds.star3, 13);
        sViewsWithIds.put(ViewIds.star4, 14);
        sViewsWithIds.put(ViewIds.star5, 15);
        sViewsWithIds.put(ViewIds.cart_btn, 16);
        sViewsWithIds.put(ViewIds.productDeliveryView, 17);
        sViewsWithIds.put(ViewIds.barrier, 18);
        sViewsWithIds.put(ViewIds.bottom_divider, 19);
    }
    
    // Bit 0x1: jsonData changed, bit 0x2: full invalidation; higher bits record evaluated branches.
    public long mDirtyFlags;
    
    public ProductDetailInfoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 20 is the array size, one more than the largest index, 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, ProductDetailInfoBinding.sIncludes, ProductDetailInfoBinding.sViewsWithIds));
    }
    
    public ProductDetailInfoBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slot order here must match the parameter order of ProductDealItemBinding's constructor.
        // A view missing from the layout leaves its slot null.
        super(bindingComponent, root, 0, (Barrier)array[18], (View)array[19], (TouchEffectImageView)array[16], (TextView)array[3], (GlideImageView)array[1], (TouchEffectConstraintLayout)array[0], (ProductMaxDiscountView)array[10], (TextView)array[4], (FlexboxLayout)array[9], (ProductDealFlagView)array[8], (ProductItemDeliveryView)array[17], (TextView)array[7], (ImageView)array[11], (ImageView)array[12], (ImageView)array[13], (ImageView)array[14], (ImageView)array[15], (Group)array[6], (TextView)array[2], (TextView)array[5]);
        // Replaced at once by invalidateAll below, which sets only the full-invalidation bit.
        this.mDirtyFlags = -1L;
        this.nameText.setTag((Object)null);
        this.thumbnailView.setTag((Object)null);
        this.itemLayout.setTag((Object)null);
        this.priceText.setTag((Object)null);
        this.reviewText.setTag((Object)null);
        this.contentGroup.setTag((Object)null);
        this.unitText.setTag((Object)null);
        this.optionText.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void bindData(@Nullable final JSONObject jsonData) {
        // Writes the data field inherited from ProductDealItemBinding, which executeBindings
        // reads.
        this.data = jsonData;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 11, the same id setVariable accepts.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one synchronized block means bits set by a concurrent
            // bindData either land in this snapshot or stay for the next pass; they are never
            // lost.
            this.mDirtyFlags = 0L;
        }
        final JSONObject jsonData = this.data;
        // Nonzero when the data changed or everything was invalidated. Every view write at the end
        // depends on this mask.
        final long bindMask = mDirtyFlags & 0x3L;
        String discountText = null;
        int reviewVisibility = 0;
        String prdNm;
        String reviewCount;
        String prdImg;
        boolean satisfyRankEmpty;
        String unitTxt;
        int discountRate;
        boolean hasDiscount;
        String formatPrice;
        int discountVisibility;
        if (bindMask != 0L) {
            String satisfyRank;
            JSONObject prdPrice;
            if (jsonData != null) {
                // optString gives "" for a missing key, so with data present these strings are not
                // null. They are null only when jsonData is null.
                prdNm = jsonData.optString("prdNm");
                satisfyRank = jsonData.optString("satisfyRank");
                // optJSONObject returns null when prdPrice is missing or not an object, which
                // sends price parsing to the zero branch below.
                prdPrice = jsonData.optJSONObject("prdPrice");
                reviewCount = jsonData.optString("reviewCount");
                prdImg = jsonData.optString("prdImg");
            }
            else {
                prdImg = null;
                satisfyRank = null;
                prdPrice = null;
                reviewCount = null;
                prdNm = null;
            }
            // A null satisfyRank (no data) counts as not empty. Only an actual empty string, such
            // as from a missing key, sets this.
            satisfyRankEmpty = "".equals(satisfyRank);
            if (bindMask != 0L) {
                if (satisfyRankEmpty) {
                    mDirtyFlags |= 0x80L;
                }
                else {
                    mDirtyFlags |= 0x40L;
                }
            }
            int finalDscPrc;
            if (prdPrice != null) {
                unitTxt = prdPrice.optString("unitTxt");
                // optInt gives 0 for a missing or unparsable value, so a missing rate means no
                // discount.
                discountRate = prdPrice.optInt("discountRate");
                finalDscPrc = prdPrice.optInt("finalDscPrc");
            }
            else {
                unitTxt = null;
                finalDscPrc = 0;
                discountRate = 0;
            }
            hasDiscount = discountRate > 0;
            // Grouping follows the default locale; for example, 1234567 becomes "1,234,567" in an
            // English locale.
            formatPrice = String.format("%,d", Integer.valueOf(finalDscPrc));
            if ((mDirtyFlags & 0x3L) != 0L) {
                // 2560 is 0x800|0x200 and 1280 is 0x400|0x100. Bit 0x200 marks an existing
                // discount and enables the percent text below.
                mDirtyFlags |= hasDiscount ? 2560L : 1280L;
            }
            discountVisibility = hasDiscount ? View.VISIBLE : View.GONE;
        }
        else {
            // These defaults apply only when nothing is dirty, in which case no view is written.
            prdImg = null;
            formatPrice = null;
            reviewCount = null;
            unitTxt = null;
            prdNm = null;
            satisfyRankEmpty = false;
            discountRate = 0;
            hasDiscount = false;
            discountVisibility = 0;
        }
        boolean reviewEmpty;
        // Bit 0x40 means satisfyRank was not empty; only then is reviewCount checked for
        // emptiness.
        if ((mDirtyFlags & 0x40L) != 0L && reviewCount != null) {
            reviewEmpty = reviewCount.isEmpty();
        }
        else {
            reviewEmpty = false;
        }
        // With discountRate 15 this yields "15%". Without a discount, bit 0x200 is unset and the
        // text stays null.
        final String discountRateText = (mDirtyFlags & 0x200L) != 0L ? discountRate + "%" : null;
        final long bindMask2 = mDirtyFlags & 0x3L;
        if (bindMask2 != 0L) {
            // Either an empty satisfyRank or an empty reviewCount makes reviewEmpty true.
            if (satisfyRankEmpty) {
                reviewEmpty = true;
            }
            // Gives the rate text when discounted, otherwise an empty string rather than null, so
            // the view's text is cleared.
            discountText = hasDiscount ? discountRateText : "";
            if (bindMask2 != 0L) {
                if (reviewEmpty) {
                    mDirtyFlags |= 8L;
                }
                else {
                    mDirtyFlags |= 4L;
                }
            }
        }
        else {
            reviewEmpty = false;
        }
        // Bit 0x4 means reviewEmpty was false. Even then, a reviewCount of exactly "0" hides
        // contentGroup.
        boolean hideReview = (mDirtyFlags & 0x4L) != 0L ? "0".equals(reviewCount) : false;
        final long bindMask3 = mDirtyFlags & 0x3L;
        if (bindMask3 != 0L) {
            // Trace: satisfyRank "4.5" with reviewCount "0" gives reviewEmpty false, bit 0x4 and
            // hideReview true, so contentGroup is GONE. With reviewCount "12", contentGroup stays
            // VISIBLE.
            if (reviewEmpty) {
                hideReview = true;
            }
            if (bindMask3 != 0L) {
                mDirtyFlags |= hideReview ? 32L : 16L;
            }
            reviewVisibility = hideReview ? View.GONE : View.VISIBLE;
        }
        // With jsonData null, priceText shows "0", and nameText gets "" and GONE. The other texts
        // are set to null, and contentGroup is VISIBLE.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The mapping as written sends the discount text to nameText, the product name to
            // unitText and the unit text to optionText.
            TextViewBindingAdapter.setText(this.nameText, discountText);
            this.nameText.setVisibility(discountVisibility);
            // prdImg may be null or "" and is passed to ImageUrlBinder as is.
            ImageUrlBinder.bindImageUrl(this.thumbnailView, prdImg);
            TextViewBindingAdapter.setText(this.priceText, formatPrice);
            TextViewBindingAdapter.setText(this.reviewText, reviewCount);
            this.contentGroup.setVisibility(reviewVisibility);
            TextViewBindingAdapter.setText(this.unitText, prdNm);
            TextViewBindingAdapter.setText(this.optionText, unitTxt);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from bindData or invalidateAll until executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
       
        synchronized (this) {
            // Assigns rather than ORs, dropping bit 0x1. That is harmless, because bit 0x2 alone
            // passes every 0x3 mask check.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field count is 0, so no observable field is watched.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        if (11 == n) {
            // The cast throws ClassCastException for a non-JSONObject value. A null value is
            // accepted and clears the bound data.
            this.bindData((JSONObject)o);
            return true;
        }
        return false;
    }
}
