/*
 * Abstract data binding for a product price block, holding fifteen views as final fields. They are
 * two guidelines, a flexbox of tags, a divider, a badge group, a price row with discount text, a
 * deal flag, a barrier, the product image, max-discount, item-price and review-star views, a
 * touch-effect shipping text and a bottom text. It declares no bindable variables. A subclass
 * finds the views and passes them in constructor order, and they are stored after ViewDataBinding
 * is initialised with the component, root and observable field count.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.productDetail.view.ProductItemPriceView;
import com.renvadex.productDetail.view.ProductMaxDiscountView;
import com.renvadex.productDetail.view.ProductReviewStarView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ProductPriceBinding2 extends ViewDataBinding {
    /**
     * Guidelines draw nothing; they only give other views a fixed line to constrain against, so
     * the view itself never needs visibility changes.
     */
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final FlexboxLayout tagLayout;
    @NonNull
    public final View divider;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding
     * badgeGroup hides all of them at once instead of each view separately.
     */
    @NonNull
    public final Group badgeGroup;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final ProductDealFlagView dealFlagView;
    /**
     * A Barrier takes its position from the farthest edge of its referenced views, so anything
     * constrained to priceBarrier shifts when the widest of them grows.
     */
    @NonNull
    public final Barrier priceBarrier;
    @NonNull
    public final GlideImageView productImage;
    @NonNull
    public final ProductMaxDiscountView maxDiscountView;
    @NonNull
    public final ProductItemPriceView itemPriceView;
    @NonNull
    public final ProductReviewStarView reviewStarView;
    @NonNull
    public final TouchEffectTextView shippingText;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final TextView bottomText;

    /**
     * Parameter order defines which view lands in which field. The two Guideline parameters and
     * the two plain TextView parameters share types, so swapping them still compiles but silently
     * misassigns views.
     */
    public ProductPriceBinding2(Object component, View root, int localFieldCount,
                                   Guideline startGuideline,
                                   FlexboxLayout tagLayout,
                                   View divider,
                                   Group badgeGroup,
                                   LinearLayout priceLayout,
                                   TextView discountText,
                                   ProductDealFlagView dealFlagView,
                                   Barrier priceBarrier,
                                   GlideImageView productImage,
                                   ProductMaxDiscountView maxDiscountView,
                                   ProductItemPriceView itemPriceView,
                                   ProductReviewStarView reviewStarView,
                                   TouchEffectTextView shippingText,
                                   Guideline endGuideline,
                                   TextView bottomText) {
        // ViewDataBinding must be initialised before any field is assigned; Java enforces that the
        // super call comes first.
        super(component, root, localFieldCount);
        this.startGuideline = startGuideline;
        this.tagLayout = tagLayout;
        this.divider = divider;
        this.badgeGroup = badgeGroup;
        this.priceLayout = priceLayout;
        this.discountText = discountText;
        this.dealFlagView = dealFlagView;
        this.priceBarrier = priceBarrier;
        this.productImage = productImage;
        this.maxDiscountView = maxDiscountView;
        this.itemPriceView = itemPriceView;
        this.reviewStarView = reviewStarView;
        this.shippingText = shippingText;
        this.endGuideline = endGuideline;
        this.bottomText = bottomText;
    }
}
