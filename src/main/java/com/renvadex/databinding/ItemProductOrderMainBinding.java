package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout item_product_order_main, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class ItemProductOrderMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final View endGuideline;

  @NonNull
  public final ImageView sellerLogoImageView;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final ImageView countryDotImageView;

  @NonNull
  public final ImageView deliveryLogoImageView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView optionNameTextView;

  @NonNull
  public final TextView deliveryTextView;

  @NonNull
  public final ImageView orderAddIconImageView;

  @NonNull
  public final TextView orderAddTitleTextView;

  @NonNull
  public final ImageView memberShipLogoImageView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final View quantityView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView requirementsTextView;

  @NonNull
  public final TextView inputOptionTextView;

  private ItemProductOrderMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView
      productImageView, @NonNull ImageView removeImageView, @NonNull View endGuideline, @NonNull
      ImageView sellerLogoImageView, @NonNull TextView countryTextView, @NonNull ImageView
      countryDotImageView, @NonNull ImageView deliveryLogoImageView, @NonNull TextView
      productNameTextView, @NonNull TextView optionNameTextView, @NonNull TextView deliveryTextView,
      @NonNull ImageView orderAddIconImageView, @NonNull TextView orderAddTitleTextView, @NonNull
      ImageView memberShipLogoImageView, @NonNull TextView subTextView, @NonNull View quantityView,
      @NonNull TextView priceTextView, @NonNull TextView requirementsTextView, @NonNull TextView
      inputOptionTextView) {
    this.rootView = rootView;
    this.productImageView = productImageView;
    this.removeImageView = removeImageView;
    this.endGuideline = endGuideline;
    this.sellerLogoImageView = sellerLogoImageView;
    this.countryTextView = countryTextView;
    this.countryDotImageView = countryDotImageView;
    this.deliveryLogoImageView = deliveryLogoImageView;
    this.productNameTextView = productNameTextView;
    this.optionNameTextView = optionNameTextView;
    this.deliveryTextView = deliveryTextView;
    this.orderAddIconImageView = orderAddIconImageView;
    this.orderAddTitleTextView = orderAddTitleTextView;
    this.memberShipLogoImageView = memberShipLogoImageView;
    this.subTextView = subTextView;
    this.quantityView = quantityView;
    this.priceTextView = priceTextView;
    this.requirementsTextView = requirementsTextView;
    this.inputOptionTextView = inputOptionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ItemProductOrderMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      View endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.sellerLogoImageView;
      ImageView sellerLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sellerLogoImageView == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.countryDotImageView;
      ImageView countryDotImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryDotImageView == null) {
        break missingId;
      }

      id = ViewIds.deliveryLogoImageView;
      ImageView deliveryLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLogoImageView == null) {
        break missingId;
      }

      id = ViewIds.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = ViewIds.optionNameTextView;
      TextView optionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionNameTextView == null) {
        break missingId;
      }

      id = ViewIds.deliveryTextView;
      TextView deliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTextView == null) {
        break missingId;
      }

      id = R.id.orderAddIconImageView;
      ImageView orderAddIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderAddIconImageView == null) {
        break missingId;
      }

      id = R.id.orderAddTitleTextView;
      TextView orderAddTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderAddTitleTextView == null) {
        break missingId;
      }

      id = R.id.memberShipLogoImageView;
      ImageView memberShipLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (memberShipLogoImageView == null) {
        break missingId;
      }

      id = ViewIds.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      View quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.requirementsTextView;
      TextView requirementsTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirementsTextView == null) {
        break missingId;
      }

      id = R.id.inputOptionTextView;
      TextView inputOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputOptionTextView == null) {
        break missingId;
      }

      return new ItemProductOrderMainBinding((FrameLayout) rootView, productImageView,
          removeImageView, endGuideline, sellerLogoImageView, countryTextView, countryDotImageView,
          deliveryLogoImageView, productNameTextView, optionNameTextView, deliveryTextView,
          orderAddIconImageView, orderAddTitleTextView, memberShipLogoImageView, subTextView,
          quantityView, priceTextView, requirementsTextView, inputOptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
