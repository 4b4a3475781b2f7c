/*
 * Holds typed references to the views of one recommendation item layout whose root is a
 * TouchEffectConstraintLayout. Either inflate overload inflates R.layout.item_cart_recommendation,
 * optionally adds it to a parent, and hands the root to bind; bind can also be called directly on
 * a root inflated elsewhere. bind checks all twelve child views before constructing the instance,
 * so an instance returned by bind never holds a null view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.core.ui.like.ProductLikeView;
import com.renvadex.productDetail.view.ProductSimpleReviewSingleStarView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

public final class CartRecommendationItemBinding implements ViewBinding {
  public final TouchEffectConstraintLayout rootView;

  public final MaterialCardView cartCardView;

  public final TouchEffectImageView cartImageView;

  public final TextView discountPercentTextView;

  public final Guideline endGuideLine;

  public final ProductLikeView likeView;

  public final FlexboxLayout priceLayout;

  public final TextView priceTextView;

  public final TextView priceUnitTextView;

  public final ImageView productImageView;

  public final ProductSimpleReviewSingleStarView reviewStarView;

  public final Guideline startGuideLine;

  public final AppCompatTextView titleTextView;

  public CartRecommendationItemBinding(TouchEffectConstraintLayout rootView,
      MaterialCardView cartCardView, TouchEffectImageView cartImageView,
      TextView discountPercentTextView, Guideline endGuideLine,
      ProductLikeView likeView, FlexboxLayout priceLayout,
      TextView priceTextView, TextView priceUnitTextView,
      ImageView productImageView, ProductSimpleReviewSingleStarView reviewStarView,
      Guideline startGuideLine, AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cartCardView = cartCardView;
    this.cartImageView = cartImageView;
    this.discountPercentTextView = discountPercentTextView;
    this.endGuideLine = endGuideLine;
    this.likeView = likeView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.productImageView = productImageView;
    this.reviewStarView = reviewStarView;
    this.startGuideLine = startGuideLine;
    this.titleTextView = titleTextView;
  }

  @Override
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater has no ViewGroup to
   * build LayoutParams from, so the root's layout_ attributes are not applied until a container
   * supplies its own params.
   */
  public static CartRecommendationItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CartRecommendationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand, because with true the inflater
    // would return the parent rather than the item root and bind would receive the wrong view.
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_cart_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the item's TouchEffectConstraintLayout root, or the cast on return throws a
   * ClassCastException. A missing child view makes it throw a NullPointerException instead.
   */
  public static CartRecommendationItemBinding bind(View rootView) {
    // Looks up each required child view; on the first missing one, throws naming its ID.
    int id;
    // Lookups run in a fixed order and only the first failure is reported: if likeView and
    // titleTextView are both absent, the message names likeView's ID, because it is checked fifth
    // and titleTextView last.
    missingId1: {
      id = ViewIds.cartCardView;
      MaterialCardView cartCardView = ViewBindings.findChildViewById(rootView, id);
      if (cartCardView == null) {
        break missingId1;
      }

      id = ViewIds.cartImageView;
      TouchEffectImageView cartImageView = ViewBindings.findChildViewById(rootView, id);
      if (cartImageView == null) {
        break missingId1;
      }

      id = ViewIds.discountPercentTextView;
      TextView discountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentTextView == null) {
        break missingId1;
      }

      id = ViewIds.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId1;
      }

      id = ViewIds.likeView;
      ProductLikeView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId1;
      }

      id = ViewIds.priceLayout;
      FlexboxLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId1;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId1;
      }

      id = ViewIds.priceUnitTextView;
      TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitTextView == null) {
        break missingId1;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId1;
      }

      id = ViewIds.reviewStarView;
      ProductSimpleReviewSingleStarView reviewStarView = ViewBindings.findChildViewById(rootView, id);
      if (reviewStarView == null) {
        break missingId1;
      }

      id = ViewIds.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId1;
      }

      id = ViewIds.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId1;
      }

      // The root's type is checked only here, after all twelve lookups succeed, so a root of the
      // wrong type with every child present still fails, but with a ClassCastException rather than
      // the missing-view error.
      return new CartRecommendationItemBinding((TouchEffectConstraintLayout) rootView, cartCardView,
          cartImageView, discountPercentTextView, endGuideLine, likeView, priceLayout, priceTextView,
          priceUnitTextView, productImageView, reviewStarView, startGuideLine, titleTextView);
    }
    // id is still the value assigned before the failed lookup, and getResourceName turns it into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
