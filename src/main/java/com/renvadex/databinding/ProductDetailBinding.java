/*
 * Binds a product cell laid out in a touch-effect ConstraintLayout with eleven required children.
 * Two Guidelines and a Barrier, which are ConstraintLayout helpers, are among them. There is no
 * inflate method here, so callers inflate the layout themselves and pass the resulting view to
 * bind. bind resolves every child by id before building the binding. The constructor only stores
 * the references it is given, in final fields that are never reassigned.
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
import com.google.android.flexbox.FlexboxLayout;

public final class ProductDetailBinding implements ViewBinding {
  public final TouchEffectConstraintLayout rootView;

  /**
   * The Guidelines and the Barrier are looked up like visible children, so a layout without one of
   * them makes bind throw.
   */
  public final Guideline endGuideLine;

  public final FlexboxLayout flexBoxLayout;

  public final ProductDealFlagView productDealFlagView;

  public final Barrier productImageBarrier;

  public final GlideImageView productImageView;

  public final ProductMaxDiscountView productMaxDiscountView;

  public final ProductItemPriceView productPriceView;

  public final ProductReviewStarView productReviewStarView;

  public final TouchEffectTextView purchaseTextView;

  public final Guideline startGuideLine;

  public final TextView titleTextView;

  /**
   * Stores the references as given with no null checks; bind is the path that ensures every one is
   * non-null.
   */
  public ProductDetailBinding(TouchEffectConstraintLayout rootView,
      Guideline endGuideLine, FlexboxLayout flexBoxLayout,
      ProductDealFlagView productDealFlagView, Barrier productImageBarrier,
      GlideImageView productImageView,
      ProductMaxDiscountView productMaxDiscountView,
      ProductItemPriceView productPriceView,
      ProductReviewStarView productReviewStarView,
      TouchEffectTextView purchaseTextView, Guideline startGuideLine,
      TextView titleTextView) {
    this.rootView = rootView;
    this.endGuideLine = endGuideLine;
    this.flexBoxLayout = flexBoxLayout;
    this.productDealFlagView = productDealFlagView;
    this.productImageBarrier = productImageBarrier;
    this.productImageView = productImageView;
    this.productMaxDiscountView = productMaxDiscountView;
    this.productPriceView = productPriceView;
    this.productReviewStarView = productReviewStarView;
    this.purchaseTextView = purchaseTextView;
    this.startGuideLine = startGuideLine;
    this.titleTextView = titleTextView;
  }

  @Override
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the eleven required children in a fixed order and stops at the first one missing.
   * That view's resource name goes into the NullPointerException's message. The root
   * must be a TouchEffectConstraintLayout, or the cast at the end fails.
   */
  public static ProductDetailBinding bind(View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and names
    // the missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, which is also the order errors are
      // reported in. For example, if both endGuideLine and titleTextView are missing, only
      // endGuideLine is named.
      id = ViewIds.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = ViewIds.flexBoxLayout;
      FlexboxLayout flexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxLayout == null) {
        break missingId;
      }

      id = ViewIds.productDealFlagView;
      ProductDealFlagView productDealFlagView = ViewBindings.findChildViewById(rootView, id);
      if (productDealFlagView == null) {
        break missingId;
      }

      id = ViewIds.productImageBarrier;
      // A Barrier has no content of its own, yet the binding still refuses a layout that lacks it.
      Barrier productImageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productImageBarrier == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      GlideImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.productMaxDiscountView;
      ProductMaxDiscountView productMaxDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (productMaxDiscountView == null) {
        break missingId;
      }

      id = ViewIds.productPriceView;
      ProductItemPriceView productPriceView = ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = ViewIds.productReviewStarView;
      ProductReviewStarView productReviewStarView = ViewBindings.findChildViewById(rootView, id);
      if (productReviewStarView == null) {
        break missingId;
      }

      id = ViewIds.purchaseTextView;
      TouchEffectTextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = ViewIds.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported before a wrong root type is ever
      // noticed.
      return new ProductDetailBinding((TouchEffectConstraintLayout) rootView, endGuideLine,
          flexBoxLayout, productDealFlagView, productImageBarrier, productImageView,
          productMaxDiscountView, productPriceView, productReviewStarView, purchaseTextView,
          startGuideLine, titleTextView);
    }
    // For example, a layout lacking only purchaseTextView passes the first eight lookups, leaves
    // id at ViewIds.purchaseTextView and throws with that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
