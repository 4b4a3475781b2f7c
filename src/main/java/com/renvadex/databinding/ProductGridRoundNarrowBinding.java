/*
 * Binds the narrow rounded product grid cell: its root frame layout plus sixteen required children
 * covering the brand, image, price, ad, rank, title, promotion, benefit and rating views. Both
 * inflate overloads end in bind. bind fetches each child by id in the same order as the
 * constructor's parameters and stops at the first lookup that returns null. Each call to bind
 * builds a new binding object whose fields point at views in the tree it was given.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;

public final class ProductGridRoundNarrowBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView brandCenterImage;

  @NonNull
  public final TextView brandSubText;

  @NonNull
  public final TextView brandText1;

  @NonNull
  public final TextView brandText2;

  @NonNull
  public final CardView brandTypeLayout;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final ImageView productAd;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final ConstraintLayout productTypeLayout;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final BenefitsView viewBenefits;

  @NonNull
  public final ProductImageView viewProductImage;

  @NonNull
  public final RatingView viewRating;

  /**
   * Only stores references and does no null checks, so the annotations are the only guard when a
   * caller builds one directly instead of through bind.
   */
  public ProductGridRoundNarrowBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView brandCenterImage, @NonNull TextView brandSubText,
      @NonNull TextView brandText1, @NonNull TextView brandText2, @NonNull CardView brandTypeLayout,
      @NonNull CardView imageContainer, @NonNull AppCompatTextView price,
      @NonNull ImageView productAd, @NonNull ConstraintLayout productLayout,
      @NonNull ConstraintLayout productTypeLayout, @NonNull TagViewGroup promotions,
      @NonNull TextView rankTextView, @NonNull TextView textTitle,
      @NonNull BenefitsView viewBenefits, @NonNull ProductImageView viewProductImage,
      @NonNull RatingView viewRating) {
    this.rootView = rootView;
    this.brandCenterImage = brandCenterImage;
    this.brandSubText = brandSubText;
    this.brandText1 = brandText1;
    this.brandText2 = brandText2;
    this.brandTypeLayout = brandTypeLayout;
    this.imageContainer = imageContainer;
    this.price = price;
    this.productAd = productAd;
    this.productLayout = productLayout;
    this.productTypeLayout = productTypeLayout;
    this.promotions = promotions;
    this.rankTextView = rankTextView;
    this.textTitle = textTitle;
    this.viewBenefits = viewBenefits;
    this.viewProductImage = viewProductImage;
    this.viewRating = viewRating;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridRoundNarrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent. Whoever
    // later adds the view must supply params or accept the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridRoundNarrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent only lends its layout params. With
    // attachToParent true, parent must not be null or the addView call below throws.
    View root = inflater.inflate(LayoutIds.cell_pui_product_grid_round_narrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridRoundNarrowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error path can name the missing one.
    int id;
    // Each lookup sets id first and then tests for null, so a break leaves id on the failing view.
    // For example, if both brandSubText and price were absent, bind stops at brandSubText and
    // never looks up price.
    missingId: {
      // A root that is not a ViewGroup has no children, so ViewBindings returns null here and the
      // error names brandCenterImage.
      id = ViewIds.brandCenterImage;
      GlideImageView brandCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (brandCenterImage == null) {
        break missingId;
      }

      id = ViewIds.brandSubText;
      TextView brandSubText = ViewBindings.findChildViewById(rootView, id);
      if (brandSubText == null) {
        break missingId;
      }

      id = ViewIds.brandText1;
      TextView brandText1 = ViewBindings.findChildViewById(rootView, id);
      if (brandText1 == null) {
        break missingId;
      }

      id = ViewIds.brandText2;
      TextView brandText2 = ViewBindings.findChildViewById(rootView, id);
      if (brandText2 == null) {
        break missingId;
      }

      id = ViewIds.brandTypeLayout;
      CardView brandTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_ad;
      // Declared as a plain ImageView, so any ImageView subclass carrying this id is accepted.
      ImageView productAd = ViewBindings.findChildViewById(rootView, id);
      if (productAd == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.productTypeLayout;
      ConstraintLayout productTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (productTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      id = ViewIds.viewProductImage;
      ProductImageView viewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProductImage == null) {
        break missingId;
      }

      id = ViewIds.view_rating;
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      // The cast is reached only after all sixteen lookups succeed. If rootView is not a
      // PuiFrameLayout, it throws ClassCastException here rather than the missing-view error.
      return new ProductGridRoundNarrowBinding((PuiFrameLayout) rootView, brandCenterImage,
          brandSubText, brandText1, brandText2, brandTypeLayout, imageContainer, price, productAd,
          productLayout, productTypeLayout, promotions, rankTextView, textTitle, viewBenefits,
          viewProductImage, viewRating);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
