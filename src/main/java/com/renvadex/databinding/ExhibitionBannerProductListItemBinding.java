/*
 * Wraps a product list item layout (image, title, price parts, rating, shipping, benefits and
 * promotion tags) in typed fields. Both inflate overloads funnel into bind, which looks up
 * fourteen required children of the root in a fixed order. It returns a binding only when every
 * one is found. The first null lookup jumps out of the labelled block, and a NullPointerException
 * is thrown naming that child's resource. The root is cast to PuiFrameLayout only after all
 * lookups succeed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ExhibitionBannerProductListItemBinding implements ViewBinding {
  /**
   * Root of the item, obtained by casting the view passed to bind. A layout with a different root
   * class fails there with ClassCastException.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView advertiseStatement;

  @NonNull
  public final BenefitsView benefitView;

  @NonNull
  public final TextView discountRate;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divide;

  @NonNull
  public final ConstraintLayout prdLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView priceUnitOpt;

  @NonNull
  public final GlideSoldOutAdultImageView productImage;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TagViewGroup viewPromotions;

  /**
   * Assigns each reference as given, without validation. The parameter order must match the
   * argument order used in bind, since most parameters share a type and a swap would still
   * compile.
   */
  public ExhibitionBannerProductListItemBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView advertiseStatement, @NonNull BenefitsView benefitView,
      @NonNull TextView discountRate, @NonNull View divide, @NonNull ConstraintLayout prdLayout,
      @NonNull TextView price, @NonNull TextView priceUnit, @NonNull TextView priceUnitOpt,
      @NonNull GlideSoldOutAdultImageView productImage, @NonNull TextView rank,
      @NonNull RatingView ratingView, @NonNull ShippingOriginView shipping,
      @NonNull TextView textTitle, @NonNull TagViewGroup viewPromotions) {
    this.rootView = rootView;
    this.advertiseStatement = advertiseStatement;
    this.benefitView = benefitView;
    this.discountRate = discountRate;
    this.divide = divide;
    this.prdLayout = prdLayout;
    this.price = price;
    this.priceUnit = priceUnit;
    this.priceUnitOpt = priceUnitOpt;
    this.productImage = productImage;
    this.rank = rank;
    this.ratingView = ratingView;
    this.shipping = shipping;
    this.textTitle = textTitle;
    this.viewPromotions = viewPromotions;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached item with no parent. Layout params from the root's XML
    // attributes are then not generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the item root rather than parent,
    // while parent, if given, still supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_product_list_item, parent, false);
    if (attachToParent) {
      // addView on parent requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerProductListItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this order. id is reassigned before each one, so after a break it still
      // holds the id of the first missing view.
      id = ViewIds.advertiseStatement;
      // The generic lookup result is checked against the variable's declared type. A view with
      // this id that is not a TextView throws ClassCastException here rather than breaking out.
      TextView advertiseStatement = ViewBindings.findChildViewById(rootView, id);
      if (advertiseStatement == null) {
        break missingId;
      }

      id = ViewIds.benefit_view;
      BenefitsView benefitView = ViewBindings.findChildViewById(rootView, id);
      if (benefitView == null) {
        break missingId;
      }

      id = ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.divide;
      // Any view type passes here, so only absence, not class, makes this step fail.
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = ViewIds.prdLayout;
      // A child with this id that is not a ConstraintLayout fails with ClassCastException, not
      // with the missing-view exception.
      ConstraintLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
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

      id = ViewIds.product_image;
      GlideSoldOutAdultImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found. The root cast comes after the lookups,
      // so a missing child is reported ahead of a wrong root type.
      return new ExhibitionBannerProductListItemBinding((PuiFrameLayout) rootView, advertiseStatement,
          benefitView, discountRate, divide, prdLayout, price, priceUnit, priceUnitOpt,
          productImage, rank, ratingView, shipping, textTitle, viewPromotions);
    }
    // For example, if only rank is absent, the lookups for advertiseStatement through
    // product_image succeed, rank breaks out, and the message names rank's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
