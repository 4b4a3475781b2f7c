/*
 * Holds typed references for a product item rooted in a TouchEffectConstraintLayout: image, title,
 * price, discount, review stars, deal flag and purchase text, plus two guidelines and a barrier.
 * There is no inflate here, so a caller supplies an already built root to bind, which looks up all
 * ten children by id in a fixed order. The first lookup that returns null stops the search, and
 * bind throws a NullPointerException naming that id. As a result, either every field is filled or
 * no binding is returned.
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

public final class ProductItemBinding2 implements ViewBinding {
  /**
   * Always the object passed to bind, cast to its layout type.
   */
  public final TouchEffectConstraintLayout rootView;

  /**
   * The guidelines and the barrier are layout helpers, yet bind still requires each of them by id
   * like any other child.
   */
  public final Guideline endGuideline;

  public final ProductDealFlagView dealFlagView;

  public final Barrier imageBarrier;

  public final GlideImageView productImage;

  public final ProductMaxDiscountView maxDiscountView;

  public final ProductItemPriceView priceView;

  public final ProductReviewStarView reviewStarView;

  public final TouchEffectTextView purchaseText;

  public final Guideline startGuideline;

  public final TextView titleText;

  public ProductItemBinding2(TouchEffectConstraintLayout rootView, Guideline endGuideline,
      ProductDealFlagView dealFlagView, Barrier imageBarrier, GlideImageView productImage,
      ProductMaxDiscountView maxDiscountView, ProductItemPriceView priceView,
      ProductReviewStarView reviewStarView, TouchEffectTextView purchaseText,
      Guideline startGuideline, TextView titleText) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.dealFlagView = dealFlagView;
    this.imageBarrier = imageBarrier;
    this.productImage = productImage;
    this.maxDiscountView = maxDiscountView;
    this.priceView = priceView;
    this.reviewStarView = reviewStarView;
    this.purchaseText = purchaseText;
    this.startGuideline = startGuideline;
    this.titleText = titleText;
  }

  @Override
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a TouchEffectConstraintLayout; otherwise the final cast throws
   * ClassCastException after all ten lookups have succeeded.
   */
  public static ProductItemBinding2 bind(View rootView) {
    int id;
    // Each step assigns id before searching, so after a break id holds the failing one; e.g. if
    // the title view is absent, the nine earlier lookups succeed and the message names
    // titleTextView.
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

      id = ViewIds.productImageBarrier;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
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
      TouchEffectTextView purchaseText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseText == null) {
        break missingId;
      }

      id = ViewIds.startGuideLine;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and each local here fills the
      // field of the same name.
      return new ProductItemBinding2((TouchEffectConstraintLayout) rootView, endGuideline,
          dealFlagView, imageBarrier, productImage, maxDiscountView, priceView, reviewStarView,
          purchaseText, startGuideline, titleText);
    }
    // Reached only when a lookup broke out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
