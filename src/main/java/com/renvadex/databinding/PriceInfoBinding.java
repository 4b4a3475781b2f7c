/*
 * Collects the parts of a price display under one ConstraintLayout: an info button, price, prefix,
 * priceWonTilt, unit price and won texts. No inflate is offered, so bind is given a tree that is
 * already inflated. It searches six ids in a fixed order and throws a NullPointerException naming
 * the first one missing; otherwise it casts the root and returns the holder.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class PriceInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the info_btn id; the field and id names differ, so search for the id when
   * matching this to its layout.
   */
  @NonNull
  public final TouchEffectImageView infoBtn;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePrefix;

  @NonNull
  public final TextView priceWonTilt;

  /**
   * Looked up by the unit_price id rather than a camel-case one.
   */
  @NonNull
  public final TextView unitPrice;

  @NonNull
  public final TextView won;

  public PriceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectImageView infoBtn, @NonNull TextView price,
      @NonNull TextView pricePrefix, @NonNull TextView priceWonTilt, @NonNull TextView unitPrice,
      @NonNull TextView won) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.price = price;
    this.pricePrefix = pricePrefix;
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
  public static PriceInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    missingId: {
      id = ViewIds.info_btn;
      // The generic return is cast to TouchEffectImageView; a plain ImageView under info_btn
      // throws ClassCastException.
      TouchEffectImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.pricePrefix;
      TextView pricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (pricePrefix == null) {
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

      // won is the last lookup; reaching the return means all six were found.
      id = ViewIds.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast follows the successful lookups.
      return new PriceInfoBinding((ConstraintLayout) rootView, infoBtn, price, pricePrefix,
          priceWonTilt, unitPrice, won);
    }
    // For example, with info_btn and price found but pricePrefix absent, id holds
    // ViewIds.pricePrefix and the message ends in id/pricePrefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
