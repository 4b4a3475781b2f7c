/*
 * Gives typed access to the luxury product grid cell, a PuiFrameLayout holding badge, brand,
 * title, rank, seller label, promotion, rating, swatch, image and price views. inflate builds
 * LayoutIds.cell_pui_product_grid_luxury_basic without attaching, adds the root to the parent only
 * when asked, and calls bind. bind resolves eighteen children in field order, turns the price
 * child into a nested PriceDeliveryBinding, and passes all references to the constructor. The
 * binding holds nothing else.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class CellPuiProductGridLuxuryBasicBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final GlideImageView badgeImage;

  public final TextView badgeText;

  public final FlowLayout gradeContainer;

  public final LottieAnimationView likeView;

  /**
   * Typed only as View, so callers get View methods without a cast, and the layout may hold any
   * view class under this ID.
   */
  public final View officialSellerIcon;

  public final LinearLayout officialSellerLabel;

  public final TextView officialSellerLabelText;

  public final LinearLayout productLayout;

  public final MaterialCardView rankCard;

  public final TextView rankText;

  public final MaterialCardView swatchCard;

  public final EllipsizeNoneTextView textBrand;

  public final TextView textTitle;

  /**
   * A nested binding, not a view: PriceDeliveryBinding.bind built it from the price child, and the
   * inner views are reached through this object.
   */
  public final PriceDeliveryBinding viewPrice;

  public final ProductImageView viewProductImage;

  public final TagViewGroup viewPromotions;

  public final RatingViewV2 viewRating;

  public final SwatchView viewSwatch;

  /**
   * Stores the arguments as given, without checks; calling it directly bypasses bind, so nothing
   * stops null views from being stored.
   */
  public CellPuiProductGridLuxuryBasicBinding(PuiFrameLayout rootView,
      GlideImageView badgeImage, TextView badgeText, FlowLayout gradeContainer,
      LottieAnimationView likeView, View officialSellerIcon, LinearLayout officialSellerLabel,
      TextView officialSellerLabelText, LinearLayout productLayout, MaterialCardView rankCard,
      TextView rankText, MaterialCardView swatchCard, EllipsizeNoneTextView textBrand,
      TextView textTitle, PriceDeliveryBinding viewPrice, ProductImageView viewProductImage,
      TagViewGroup viewPromotions, RatingViewV2 viewRating, SwatchView viewSwatch) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.gradeContainer = gradeContainer;
    this.likeView = likeView;
    this.officialSellerIcon = officialSellerIcon;
    this.officialSellerLabel = officialSellerLabel;
    this.officialSellerLabelText = officialSellerLabelText;
    this.productLayout = productLayout;
    this.rankCard = rankCard;
    this.rankText = rankText;
    this.swatchCard = swatchCard;
    this.textBrand = textBrand;
    this.textTitle = textTitle;
    this.viewPrice = viewPrice;
    this.viewProductImage = viewProductImage;
    this.viewPromotions = viewPromotions;
    this.viewRating = viewRating;
    this.viewSwatch = viewSwatch;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductGridLuxuryBasicBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static CellPuiProductGridLuxuryBasicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so that the returned view is the layout root; parent,
    // when non-null, only supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_product_grid_luxury_basic, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed view is required. Removing one from the layout makes bind throw a
   * NullPointerException naming it, so the field has to go too. id always holds the ID of the
   * lookup in progress, so the message names the first miss.
   */
  public static CellPuiProductGridLuxuryBasicBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order matches the field order, and reordering only changes which ID is reported
      // when several views are missing; e.g. with both badgeText and rankText missing, badgeText
      // is named.
      id = ViewIds.badgeImage;
      // findChildViewById is generic, so this assignment casts; a view of another class under
      // badgeImage throws ClassCastException, not the missing-view exception.
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.gradeContainer;
      FlowLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      // The ID constants mix snake_case and camelCase while every field is camelCase, so renaming
      // a view ID in the layout means changing the ViewIds name used here.
      id = ViewIds.like_view;
      LottieAnimationView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = ViewIds.official_seller_icon;
      View officialSellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerIcon == null) {
        break missingId;
      }

      id = ViewIds.official_seller_label;
      LinearLayout officialSellerLabel = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerLabel == null) {
        break missingId;
      }

      id = ViewIds.official_seller_label_text;
      TextView officialSellerLabelText = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerLabelText == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.rankCard;
      MaterialCardView rankCard = ViewBindings.findChildViewById(rootView, id);
      if (rankCard == null) {
        break missingId;
      }

      id = ViewIds.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.swatchCard;
      MaterialCardView swatchCard = ViewBindings.findChildViewById(rootView, id);
      if (swatchCard == null) {
        break missingId;
      }

      id = ViewIds.text_brand;
      EllipsizeNoneTextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.view_price;
      // Kept as a plain View because it is only handed to PriceDeliveryBinding.bind below.
      View view_price = ViewBindings.findChildViewById(rootView, id);
      if (view_price == null) {
        break missingId;
      }
      // The nested bind runs before viewProductImage is checked, so an exception it throws
      // surfaces ahead of any later missing view.
      PriceDeliveryBinding binding_viewPrice = PriceDeliveryBinding.bind(view_price);

      id = ViewIds.view_product_image;
      ProductImageView viewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProductImage == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      id = ViewIds.view_rating;
      RatingViewV2 viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Arguments follow the field order. The root cast is checked only here, so a root that is
      // not a PuiFrameLayout throws ClassCastException after all eighteen lookups passed.
      return new CellPuiProductGridLuxuryBasicBinding((PuiFrameLayout) rootView, badgeImage,
          badgeText, gradeContainer, likeView, officialSellerIcon, officialSellerLabel,
          officialSellerLabelText, productLayout, rankCard, rankText, swatchCard, textBrand,
          textTitle, binding_viewPrice, viewProductImage, viewPromotions, viewRating, viewSwatch);
    }
    // Reached only through a break. bind, and so inflate, then throws a NullPointerException
    // naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
