/*
 * Wraps a view tree whose root is a ConstraintLayout and holds typed references to eight required
 * children. One of them, layoutDiscount, is itself wrapped in a nested MonthlyDiscountBinding.
 * bind is the only way to create it here. It resolves the children in declaration order, stops at
 * the first absent id and throws a NullPointerException naming it. The nested bind runs as soon as
 * its view is found, before the remaining lookups.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.RatingView;

public final class ProductInfoBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View. bind passes the view found under
   * ViewIds.layoutDiscount to MonthlyDiscountBinding.bind and stores the result here.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  @NonNull
  public final TextView prdName;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final GlideSoldOutAdultImageView productImage;

  @NonNull
  public final BenefitsView viewBenefits;

  @NonNull
  public final OptionsView viewOptions;

  @NonNull
  public final TagViewGroup viewPromotions;

  @NonNull
  public final RatingView viewRating;

  public ProductInfoBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull TextView prdName,
      @NonNull AppCompatTextView price, @NonNull GlideSoldOutAdultImageView productImage,
      @NonNull BenefitsView viewBenefits, @NonNull OptionsView viewOptions,
      @NonNull TagViewGroup viewPromotions, @NonNull RatingView viewRating) {
    this.rootView = rootView;
    this.layoutDiscount = layoutDiscount;
    this.prdName = prdName;
    this.price = price;
    this.productImage = productImage;
    this.viewBenefits = viewBenefits;
    this.viewOptions = viewOptions;
    this.viewPromotions = viewPromotions;
    this.viewRating = viewRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProductInfoBinding2 bind(@NonNull View rootView) {
    int id;
    // The order is layoutDiscount, prdName, price, product_image, view_benefits, view_options,
    // view_promotions, view_rating. For example, if price and view_rating are both absent, id
    // stops at ViewIds.price and the message names price.
    missingId: {
      id = ViewIds.layoutDiscount;
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // Runs before prdName is looked up. Anything MonthlyDiscountBinding.bind throws therefore
      // leaves this method before the remaining seven children are checked.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.prdName;
      TextView prdName = ViewBindings.findChildViewById(rootView, id);
      if (prdName == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      GlideSoldOutAdultImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      id = ViewIds.view_options;
      OptionsView viewOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewOptions == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      id = ViewIds.view_rating;
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last. A wrong root type shows up as ClassCastException
      // only after all eight lookups and the nested bind have succeeded.
      return new ProductInfoBinding2((ConstraintLayout) rootView, binding_layoutDiscount, prdName,
          price, productImage, viewBenefits, viewOptions, viewPromotions, viewRating);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
