/*
 * View binding for a product summary card with a touch-effect constraint layout root. The root
 * holds an image, a deal flag, a price view, a maximum-discount view, review stars, a title and a
 * purchase button, laid out against two guidelines and a barrier. A caller supplies an already
 * inflated root to bind, which looks up all ten children before building the holder. The holder
 * only exposes the views and adds no behavior.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.productDetail.view.ProductItemPriceView;
import com.renvadex.productDetail.view.ProductMaxDiscountView;
import com.renvadex.productDetail.view.ProductReviewStarView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;

public final class ProductSummaryBinding implements ViewBinding {
    public final TouchEffectConstraintLayout rootView;

    /**
     * Guideline and Barrier are layout helpers that draw nothing, yet bind still requires them to
     * exist under their ids.
     */
    public final Guideline endGuideline;

    public final ProductDealFlagView dealFlagView;

    public final Barrier imageBarrier;

    public final GlideImageView imageView;

    public final ProductMaxDiscountView maxDiscountView;

    public final ProductItemPriceView priceView;

    public final ProductReviewStarView reviewStarView;

    public final TouchEffectTextView purchaseTextView;

    public final Guideline startGuideline;

    public final TextView titleTextView;

    /**
     * The views are taken by position. The two Guideline parameters share a type, so swapping them
     * compiles but binds the wrong guideline.
     */
    public ProductSummaryBinding(TouchEffectConstraintLayout rootView,
            Guideline endGuideline, ProductDealFlagView dealFlagView,
            Barrier imageBarrier, GlideImageView imageView,
            ProductMaxDiscountView maxDiscountView, ProductItemPriceView priceView,
            ProductReviewStarView reviewStarView,
            TouchEffectTextView purchaseTextView, Guideline startGuideline,
            TextView titleTextView) {
        this.rootView = rootView;
        this.endGuideline = endGuideline;
        this.dealFlagView = dealFlagView;
        this.imageBarrier = imageBarrier;
        this.imageView = imageView;
        this.maxDiscountView = maxDiscountView;
        this.priceView = priceView;
        this.reviewStarView = reviewStarView;
        this.purchaseTextView = purchaseTextView;
        this.startGuideline = startGuideline;
        this.titleTextView = titleTextView;
    }

    @Override
    public TouchEffectConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException instead of returning a binding when any required child is
     * missing.
     * Lookups run in the fixed order below, so only the first missing id is reported even if
     * several are absent.
     */
    public static ProductSummaryBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.endGuideLine;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ViewIds.productDealFlagView;
            ProductDealFlagView dealFlagView = ViewBindings.findChildViewById(rootView, id);
            if (dealFlagView == null) {
                break missingId;
            }

            // The barrier is looked up before the image, so a layout missing both reports the
            // barrier id.
            id = ViewIds.productImageBarrier;
            Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
            if (imageBarrier == null) {
                break missingId;
            }

            id = ViewIds.productImageView;
            GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.productMaxDiscountView;
            ProductMaxDiscountView maxDiscountView = ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountView == null) {
                break missingId;
            }

            id = ViewIds.productPriceView;
            ProductItemPriceView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ViewIds.productReviewStarView;
            ProductReviewStarView reviewStarView = ViewBindings.findChildViewById(rootView, id);
            if (reviewStarView == null) {
                break missingId;
            }

            id = ViewIds.purchaseTextView;
            TouchEffectTextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
            if (purchaseTextView == null) {
                break missingId;
            }

            id = ViewIds.startGuideLine;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a TouchEffectConstraintLayout. Any other root type
            // throws a ClassCastException only after all ten lookups succeed.
            return new ProductSummaryBinding((TouchEffectConstraintLayout) rootView, endGuideline,
                    dealFlagView, imageBarrier, imageView, maxDiscountView, priceView, reviewStarView,
                    purchaseTextView, startGuideline, titleTextView);
        }
        // id holds the last lookup assigned. For example, a layout lacking only the title passes
        // nine finds and then reports titleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
