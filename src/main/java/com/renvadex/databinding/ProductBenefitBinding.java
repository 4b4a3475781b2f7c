/*
 * Caches the child views of one product card whose root is a TouchEffectConstraintLayout, so
 * callers reach each child without searching again. No inflate method is offered: the caller
 * inflates the layout elsewhere and passes its root to bind. bind looks up twelve children by id
 * in a fixed order and returns a binding that holds all of them, stopping at the first one that is
 * absent. The fields are final and set once.
 */
package com.renvadex.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ProductBenefitBinding implements ViewBinding {
  /**
   * Root of the card, returned by getRoot. bind gets it by casting the view it receives, not by an
   * id lookup.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final BenefitsView benefitView;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView priceUnitOpt;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final TextView rank;

  /**
   * Looked up separately from rank under its own id, so the layout must contain both ids for
   * binding to succeed.
   */
  @NonNull
  public final FrameLayout rankLayout;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view as given, with no checks. bind calls it only after every child was found,
   * which is what the NonNull annotations rely on.
   */
  public ProductBenefitBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull BenefitsView benefitView, @NonNull TextView discountRate,
      @NonNull GlideSoldOutAdultImageView image, @NonNull TextView price,
      @NonNull TextView priceUnit, @NonNull TextView priceUnitOpt,
      @NonNull TagViewGroup promotions, @NonNull TextView rank, @NonNull FrameLayout rankLayout,
      @NonNull RatingView rating, @NonNull ShippingOriginView shipping, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefitView = benefitView;
    this.discountRate = discountRate;
    this.image = image;
    this.price = price;
    this.priceUnit = priceUnit;
    this.priceUnitOpt = priceUnitOpt;
    this.promotions = promotions;
    this.rank = rank;
    this.rankLayout = rankLayout;
    this.rating = rating;
    this.shipping = shipping;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when any required child is absent.
   */
  @SuppressLint("NonConstantResourceId")
  @NonNull
  public static ProductBenefitBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the labeled block can report the id whose lookup
    // failed.
    int id;
    // Leaving this block by break skips the return. For example, if promotions is missing, the
    // block exits right after priceUnitOpt was found, the message names promotions, and rank
    // through title are never searched.
    missingId: {
      id = ViewIds.benefit_view;
      BenefitsView benefitView = ViewBindings.findChildViewById(rootView, id);
      if (benefitView == null) {
        break missingId;
      }

      // The ids mix underscore and camel-case names. Each must match the id used in the layout
      // exactly, or its lookup returns null and binding fails.
      id = ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceUnit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = ViewIds.priceUnitOpt;
      TextView priceUnitOpt = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitOpt == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rankLayout;
      FrameLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all twelve children were found. It throws ClassCastException if
      // the root passed in is not a TouchEffectConstraintLayout.
      return new ProductBenefitBinding((TouchEffectConstraintLayout) rootView, benefitView,
          discountRate, image, price, priceUnit, priceUnitOpt, promotions, rank, rankLayout,
          rating, shipping, title);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
