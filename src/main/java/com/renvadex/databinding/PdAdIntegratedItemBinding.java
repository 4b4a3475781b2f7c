/*
 * Ties a touch-effect linear layout row for an ad product item to its image, title, price,
 * discount, like, delivery and review star views. A caller either uses one of the two inflate
 * methods, which inflate pd_ad_integrated_item and pass the root to bind, or calls bind on a view
 * it already holds. bind looks up ten required children by id in a fixed order and either builds
 * one holder with all of them or throws a NullPointerException naming the first missing id. The
 * holder keeps each found view in a final field for the caller to fill with product data.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.productDetail.core.ui.like.ProductLikeView;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.productDetail.view.ProductSimpleReviewSingleStarView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.google.android.flexbox.FlexboxLayout;

/**
 * The references are final and fixed at bind time, so a recycled row can reuse its holder only
 * while its view tree is unchanged.
 */
public final class PdAdIntegratedItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TextView discountPercentTextView;

  @NonNull
  public final ProductLikeView likeView;

  @NonNull
  public final FlexboxLayout priceLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  @NonNull
  public final ProductItemDeliveryView productDeliveryView;

  @NonNull
  public final FrameLayout productImageLayout;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ProductSimpleReviewSingleStarView reviewStarView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the arguments without any check; only bind guarantees that each view was found under
   * the same root.
   */
  public PdAdIntegratedItemBinding(@NonNull TouchEffectLinearLayout rootView,
      @NonNull TextView discountPercentTextView, @NonNull ProductLikeView likeView,
      @NonNull FlexboxLayout priceLayout, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView, @NonNull ProductItemDeliveryView productDeliveryView,
      @NonNull FrameLayout productImageLayout, @NonNull ImageView productImageView,
      @NonNull ProductSimpleReviewSingleStarView reviewStarView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.discountPercentTextView = discountPercentTextView;
    this.likeView = likeView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.productDeliveryView = productDeliveryView;
    this.productImageLayout = productImageLayout;
    this.productImageView = productImageView;
    this.reviewStarView = reviewStarView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdAdIntegratedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the row gets no parent layout params and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdAdIntegratedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with a non-null parent gives the row layout params from parent without
    // adding it.
    View root = inflater.inflate(LayoutIds.pd_ad_integrated_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the row has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PdAdIntegratedItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Success returns from inside this labeled block; any break falls through to the throw with id
    // holding the failed lookup.
    missingId: {
      // Lookups stop at the first miss, so with both discountPercentTextView and titleTextView
      // absent, only discountPercentTextView is reported.
      id = ViewIds.discountPercentTextView;
      TextView discountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentTextView == null) {
        break missingId;
      }

      id = ViewIds.likeView;
      // findChildViewById returns the view typed to the declared local, so a view with this id of
      // a different class fails with ClassCastException rather than reaching the null check.
      ProductLikeView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      FlexboxLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.priceUnitTextView;
      TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.productDeliveryView;
      ProductItemDeliveryView productDeliveryView = ViewBindings.findChildViewById(rootView, id);
      if (productDeliveryView == null) {
        break missingId;
      }

      id = ViewIds.productImageLayout;
      FrameLayout productImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (productImageLayout == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.reviewStarView;
      ProductSimpleReviewSingleStarView reviewStarView = ViewBindings.findChildViewById(rootView, id);
      if (reviewStarView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a TouchEffectLinearLayout, matching the field type; a
      // plain LinearLayout root throws ClassCastException.
      return new PdAdIntegratedItemBinding((TouchEffectLinearLayout) rootView,
          discountPercentTextView, likeView, priceLayout, priceTextView, priceUnitTextView,
          productDeliveryView, productImageLayout, productImageView, reviewStarView, titleTextView);
    }
    // getResourceName gives the full package:type/entry name for the message, and throws
    // Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
