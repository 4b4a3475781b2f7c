/*
 * Binds a price and delivery block under a ConstraintLayout root: a delivery charge text, a
 * FlowLayout, and four TextViews for maximum discount, percent, price and price unit. No inflate
 * method is present, so callers pass an already inflated view to bind. bind looks up the six ids
 * in order and constructs the binding only when every lookup returns a view.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.FlowLayout;

public final class PriceDeliveryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deliveryCharge;

  /**
   * If the view under layout_price is of another type, the assignment in bind throws
   * ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final FlowLayout layoutPrice;

  @NonNull
  public final TextView textMaxDiscount;

  @NonNull
  public final TextView textPercent;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceUnit;

  public PriceDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deliveryCharge, @NonNull FlowLayout layoutPrice,
      @NonNull TextView textMaxDiscount, @NonNull TextView textPercent,
      @NonNull TextView textPrice, @NonNull TextView textPriceUnit) {
    this.rootView = rootView;
    this.deliveryCharge = deliveryCharge;
    this.layoutPrice = layoutPrice;
    this.textMaxDiscount = textMaxDiscount;
    this.textPercent = textPercent;
    this.textPrice = textPrice;
    this.textPriceUnit = textPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException instead of returning a binding when any of the six required
   * children is absent.
   */
  @NonNull
  public static PriceDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // The order is delivery_charge, layout_price, text_max_discount, text_percent, text_price,
    // text_price_unit. A tree missing text_percent and text_price_unit reports text_percent, the
    // fourth check.
    missingId: {
      id = ViewIds.delivery_charge;
      AppCompatTextView deliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCharge == null) {
        break missingId;
      }

      id = ViewIds.layout_price;
      FlowLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = ViewIds.text_max_discount;
      TextView textMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textMaxDiscount == null) {
        break missingId;
      }

      id = ViewIds.text_percent;
      TextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = ViewIds.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = ViewIds.text_price_unit;
      TextView textPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceUnit == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast after all six lookups succeed.
      return new PriceDeliveryBinding((ConstraintLayout) rootView, deliveryCharge, layoutPrice,
          textMaxDiscount, textPercent, textPrice, textPriceUnit);
    }
    // Turns the int id back into its resource name for the message, resolved through the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
