/*
 * Pushes a Product model into a product list item view. The first constructor collects 24 views
 * with mapBindings, and the second hands them to the superclass fields, clears their binding tags
 * and calls invalidateAll to schedule a first pass. setProduct stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears mDirtyFlags under the lock, reads
 * every display value from the product and its ExpansInfo, then writes text, color and visibility
 * onto the views. Bit 0x2 comes from invalidateAll, and either bit triggers the same full update.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ViewIds;
import com.renvadex.subfragment.live11.models.ExpansInfo;
import com.renvadex.subfragment.live11.models.Product;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

public class ProductInfoBinding8 extends Live11ProductListItemBinding  {

    /**
     * Null because this layout has no included sub-layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view IDs to slots in the bindings array, filling slots 15 to 23. Slots 0 to 14 are the
     * views found by binding tag, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.prdImg, 15);
        viewIdMap.put(ViewIds.star1, 16);
        viewIdMap.put(ViewIds.star2, 17);
        viewIdMap.put(ViewIds.star3, 18);
        viewIdMap.put(ViewIds.star4, 19);
        viewIdMap.put(ViewIds.star5, 20);
        viewIdMap.put(ViewIds.toolTipView, 21);
        viewIdMap.put(ViewIds.tooltipTop, 22);
        viewIdMap.put(ViewIds.divide, 23);
    }

    // views
    @NonNull
    public final LinearLayout root;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1;


    public ProductInfoBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the bindings array size, one slot for each index from 0 to 23 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewIdMap));
    }

    public ProductInfoBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root_, @NonNull Object[] bindings) {
        // Arguments are positional and must match the superclass constructor's parameter order.
        // Each index must also match the slot that viewIdMap or the layout's binding tag assigns
        // to that view.
        super(bindingComponent, root_, 0,
                (LinearLayout) bindings[11], // bottomLayout
                (ImageView) bindings[2], // arrowIcon
                (TextView) bindings[4], // discountRate
                (View) bindings[23], // divider
                (TextView) bindings[5], // liveIcon
                (TextView) bindings[12], // originalPrice
                (TextView) bindings[13], // peopleCount
                (GlideImageView) bindings[15], // productImage
                (TextView) bindings[1], // productName
                (LinearLayout) bindings[3], // optionLayout
                (TextView) bindings[10], // price
                (TextView) bindings[7], // rankIcon
                (TextView) bindings[8], // ratingText
                (ImageView) bindings[16], // firstStar
                (ImageView) bindings[17], // secondStar
                (ImageView) bindings[18], // thirdStar
                (ImageView) bindings[19], // fourthStar
                (ImageView) bindings[20], // fifthStar
                (LinearLayout) bindings[9], // starLayout
                (RelativeLayout) bindings[21], // imageLayout
                (TextView) bindings[14], // reviewCount
                (ImageView) bindings[22], // peopleIcon
                (TextView) bindings[6] // statusText
        );

        // Clears the binding tags that mapBindings used to find these views, so the views' tags
        // start out null.
        bottomLayout.setTag(null);
        arrowIcon.setTag(null);
        discountRate.setTag(null);
        liveIcon.setTag(null);
        originalPrice.setTag(null);
        peopleCount.setTag(null);

        // The root LinearLayout sits in slot 0 and is held by this class, not the superclass.
        root = (LinearLayout) bindings[0];
        root.setTag(null);

        productName.setTag(null);
        optionLayout.setTag(null);
        price.setTag(null);
        rankIcon.setTag(null);
        ratingText.setTag(null);
        starLayout.setTag(null);
        reviewCount.setTag(null);
        statusText.setTag(null);

        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root_);
        // Schedules a first pass even if setProduct is never called. With a null product, every
        // text is set to null and every visibility to 0, which is View.VISIBLE.
        invalidateAll();
    }

    @Override
    public void setProduct(@Nullable Product product) {
        this.mProduct = product;
        // The field is written outside the lock, and only the flag update is synchronized.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same variable id, 15, that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 15 is accepted. The value is cast to Product, so an object of another type
        // throws ClassCastException, while any other id returns false.
        if (15 == variableId) {
            setProduct((Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. Both bits produce the same
            // full update, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. A setProduct call during binding then sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product product = this.mProduct;
        // Keeps only bits 0x1 and 0x2, and either one means every view is rewritten.
        long flag = dirtyFlags & 0x3L;
        int benefitVisibility = 0;
        int discountVisibility;
        int info1Visibility;
        String discountRateString;
        String finalPriceString;
        int info1Color;
        String optionPriceString;
        String tooltipString;
        String sellPriceString;
        String unitString;
        int highlightVisibility;
        String expansInfoText1;
        String productNameString;
        int info2Color;
        String reviewCountString;
        String expansInfoText2;
        int priceVisibility;
        int info2Visibility;
        int satisfactionScoreVisibility;

        if (flag != 0) {
            ExpansInfo expanseInfo;
            String optPrcString;
            if (product != null) {
                expanseInfo = product.getExpanseInfo();
                priceVisibility = product.getPriceVisibility();
                discountVisibility = product.getDiscountVisibility();
                satisfactionScoreVisibility = product.getSatisfactionScoreVisibility();
                info1Visibility = product.getInfo1Visibility();
                benefitVisibility = product.getBenefitVisibility();
                tooltipString = product.getTooltipText();
                reviewCountString = product.getReviewCountText();
                sellPriceString = product.getSellPrice();
                unitString = product.getUnitTxt();
                discountRateString = product.getDiscountRate();
                finalPriceString = product.getFinalDscPrice();
                highlightVisibility = product.getHighlightVisibility();
                info2Visibility = product.getInfo2Visibility();
                optPrcString = product.getOptPrcText();
                productNameString = product.getPrdNm();
            } else {
                // A null product leaves every visibility at 0 (View.VISIBLE) and every string
                // null.
                priceVisibility = 0;
                discountVisibility = 0;
                satisfactionScoreVisibility = 0;
                info1Visibility = 0;
                benefitVisibility = 0;
                highlightVisibility = 0;
                info2Visibility = 0;
                productNameString = null;
                expanseInfo = null;
                optPrcString = null;
                tooltipString = null;
                reviewCountString = null;
                sellPriceString = null;
                unitString = null;
                discountRateString = null;
                finalPriceString = null;
            }

            String expansInfoColor1;
            String expansInfoColor2;
            if (expanseInfo != null) {
                expansInfoText1 = expanseInfo.getInfoText1();
                expansInfoColor2 = expanseInfo.getInfoColor2();
                expansInfoText2 = expanseInfo.getInfoText2();
                expansInfoColor1 = expanseInfo.getInfoColor1();
            } else {
                expansInfoColor1 = null;
                expansInfoColor2 = null;
                expansInfoText1 = null;
                expansInfoText2 = null;
            }
            // Joins the unit text and option price with no separator, for example "/100g" and
            // "1,200" give "/100g1,200".
            optionPriceString = unitString + optPrcString;

            // The color strings come from ExpansInfo, and the hex literal is passed as the default
            // for each.
            info2Color = DisplayUtil.parseColorOrDefault(expansInfoColor2, "#999999");
            info1Color = DisplayUtil.parseColorOrDefault(expansInfoColor1, "#0b83e6");
        } else {
            highlightVisibility = 0;
            info1Color = 0;
            info2Color = 0;
            info2Visibility = 0;
            discountVisibility = 0;
            priceVisibility = 0;
            info1Visibility = 0;
            satisfactionScoreVisibility = 0;
            expansInfoText1 = null;
            expansInfoText2 = null;
            productNameString = null;
            reviewCountString = null;
            discountRateString = null;
            finalPriceString = null;
            sellPriceString = null;
            unitString = null;
            tooltipString = null;
            optionPriceString = null;
        }

        if (flag != 0) {
            // Views are not named after the values they show: bottomLayout follows benefit
            // visibility, and arrowIcon follows highlight visibility.
            bottomLayout.setVisibility(benefitVisibility);
            arrowIcon.setVisibility(highlightVisibility);

            TextViewBindingAdapter.setText(discountRate, discountRateString);
            // discountVisibility also drives rankIcon and ratingText below, so the
            // three views show and hide together.
            discountRate.setVisibility(discountVisibility);
            // liveIcon displays the final discounted price string.
            TextViewBindingAdapter.setText(liveIcon, finalPriceString);

            // info1 color, visibility and text all come from the ExpansInfo first slot.
            originalPrice.setTextColor(info1Color);
            originalPrice.setVisibility(info1Visibility);
            TextViewBindingAdapter.setText(originalPrice, expansInfoText1);

            peopleCount.setTextColor(info2Color);
            peopleCount.setVisibility(info2Visibility);
            TextViewBindingAdapter.setText(peopleCount, expansInfoText2);

            TextViewBindingAdapter.setText(productName, productNameString);
            optionLayout.setVisibility(priceVisibility);

            // price shows the review count text and shares satisfactionScoreVisibility with
            // starLayout below.
            TextViewBindingAdapter.setText(price, reviewCountString);
            price.setVisibility(satisfactionScoreVisibility);

            TextViewBindingAdapter.setText(rankIcon, sellPriceString);
            rankIcon.setVisibility(discountVisibility);

            TextViewBindingAdapter.setText(ratingText, unitString);
            ratingText.setVisibility(discountVisibility);

            starLayout.setVisibility(satisfactionScoreVisibility);
            // reviewCount shows the tooltip text, and statusText shows the joined unit and option
            // price.
            TextViewBindingAdapter.setText(reviewCount, tooltipString);
            TextViewBindingAdapter.setText(statusText, optionPriceString);
        }
    }
}
