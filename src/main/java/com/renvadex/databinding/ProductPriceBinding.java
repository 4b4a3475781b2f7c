/*
 * Holds the views of a price block under a FrameLayout root: originalPrice and originalPriceWon,
 * the plan-price texts with their Group and area, price with its won and priceWonTilt texts, a
 * priceGap view, a label and a caption. bind looks up each of the fifteen views in a fixed order.
 * It returns a binding only when all of them are found; otherwise it throws a NullPointerException
 * naming the first missing id. The binding keeps no state beyond these final references, and
 * callers change the views through them.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.text.StrokableTextView;

public final class ProductPriceBinding implements ViewBinding {
  /**
   * This is the same View passed to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
  public final FrameLayout rootView;

  @NonNull
  public final StrokableTextView originalPrice;

  @NonNull
  public final StrokableTextView originalPriceWon;

  @NonNull
  public final TextView planNotApply;

  @NonNull
  public final StrokableTextView planOrgPrice;

  @NonNull
  public final TextView planPrice;

  /**
   * As a ConstraintLayout Group, this view's visibility setting applies to every view it
   * references in the layout, so the plan-price views can be shown or hidden together.
   */
  @NonNull
  public final Group planPriceGroup;

  @NonNull
  public final TextView planPriceText;

  @NonNull
  public final TextView planPriceWon;

  @NonNull
  public final TextView price;

  @NonNull
  public final View priceGap;

  @NonNull
  public final ConstraintLayout pricePlanArea;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView won;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceCaption;

  /**
   * Fields are assigned in a different order from the parameters, but each field takes its
   * same-named argument. Call sites must follow the parameter order, with priceLabel and
   * priceCaption last.
   */
  public ProductPriceBinding(@NonNull FrameLayout rootView,
      @NonNull StrokableTextView originalPrice, @NonNull StrokableTextView originalPriceWon,
      @NonNull TextView planNotApply, @NonNull StrokableTextView planOrgPrice,
      @NonNull TextView planPrice, @NonNull Group planPriceGroup, @NonNull TextView planPriceText,
      @NonNull TextView planPriceWon, @NonNull TextView price, @NonNull View priceGap,
      @NonNull ConstraintLayout pricePlanArea, @NonNull TextView priceWonTilt,
      @NonNull TextView won,
      @NonNull TextView priceLabel, @NonNull TextView priceCaption) {
    this.priceLabel = priceLabel;
    this.priceCaption = priceCaption;
    this.rootView = rootView;
    this.originalPrice = originalPrice;
    this.originalPriceWon = originalPriceWon;
    this.planNotApply = planNotApply;
    this.planOrgPrice = planOrgPrice;
    this.planPrice = planPrice;
    this.planPriceGroup = planPriceGroup;
    this.planPriceText = planPriceText;
    this.planPriceWon = planPriceWon;
    this.price = price;
    this.priceGap = priceGap;
    this.pricePlanArea = pricePlanArea;
    this.priceWonTilt = priceWonTilt;
    this.won = won;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here: callers pass an already inflated root. That root must be a
   * FrameLayout, or the final cast throws ClassCastException.
   */
  public static ProductPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.oprice;
      StrokableTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.opriceWon;
      StrokableTextView originalPriceWon = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceWon == null) {
        break missingId;
      }

      id = ViewIds.planNotApply;
      TextView planNotApply = ViewBindings.findChildViewById(rootView, id);
      if (planNotApply == null) {
        break missingId;
      }

      id = ViewIds.planOrgPrice;
      StrokableTextView planOrgPrice = ViewBindings.findChildViewById(rootView, id);
      if (planOrgPrice == null) {
        break missingId;
      }

      id = ViewIds.planPrice;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = ViewIds.planPriceGroup;
      Group planPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (planPriceGroup == null) {
        break missingId;
      }

      id = ViewIds.planPriceText;
      TextView planPriceText = ViewBindings.findChildViewById(rootView, id);
      if (planPriceText == null) {
        break missingId;
      }

      id = ViewIds.planPriceWon;
      TextView planPriceWon = ViewBindings.findChildViewById(rootView, id);
      if (planPriceWon == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceGap;
      View priceGap = ViewBindings.findChildViewById(rootView, id);
      if (priceGap == null) {
        break missingId;
      }

      id = ViewIds.pricePlanArea;
      ConstraintLayout pricePlanArea = ViewBindings.findChildViewById(rootView, id);
      if (pricePlanArea == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      id = ViewIds.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      // This id comes from R.id rather than ViewIds. As the last lookup, a missing caption is
      // reported only when all fourteen other views were found.
      id = R.id.priceCaptionTextView;
      TextView priceCaption = ViewBindings.findChildViewById(rootView, id);
      if (priceCaption == null) {
        break missingId;
      }

      return new ProductPriceBinding((FrameLayout) rootView, originalPrice, originalPriceWon,
          planNotApply, planOrgPrice, planPrice, planPriceGroup, planPriceText, planPriceWon, price,
          priceGap, pricePlanArea, priceWonTilt, won, priceLabel, priceCaption);
    }
    // For example, if price is missing, originalPrice through planPriceWon were found, id still
    // holds ViewIds.price, and the message names that resource while priceGap onward are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
