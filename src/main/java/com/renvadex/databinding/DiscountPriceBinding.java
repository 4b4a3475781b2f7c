/*
 * Gives typed access to the views of a price block under a ConstraintLayout root: a discount
 * layout and text, an info button, a StrokableTextView and several text views. bind is the only
 * way to build an instance. It takes a root that has already been inflated, finds each child by id
 * in a fixed order and passes them all to the constructor, so no field is null. The first missing
 * id ends binding with a NullPointerException naming that resource.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.text.StrokableTextView;

public final class DiscountPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TouchEffectImageView infoButton;

  @NonNull
  public final StrokableTextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView unitPrice;

  @NonNull
  public final TextView won;

  public DiscountPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountText,
      @NonNull TouchEffectImageView infoButton, @NonNull StrokableTextView originalPrice,
      @NonNull TextView price, @NonNull TextView priceWonTilt, @NonNull TextView unitPrice,
      @NonNull TextView won) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.infoButton = infoButton;
    this.originalPrice = originalPrice;
    this.price = price;
    this.priceWonTilt = priceWonTilt;
    this.unitPrice = unitPrice;
    this.won = won;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountPriceBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the view that was not found, so the error names the
    // first missing child in lookup order.
    int id;
    missingId: {
      id = ViewIds.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // The lookup ids differ from some field names: infoButton is found by info_btn and
      // originalPrice by oprice. Renaming a field does not change the id used to find it.
      id = ViewIds.info_btn;
      TouchEffectImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.unit_price;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      id = ViewIds.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new DiscountPriceBinding((ConstraintLayout) rootView, discountLayout, discountText,
          infoButton, originalPrice, price, priceWonTilt, unitPrice, won);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
