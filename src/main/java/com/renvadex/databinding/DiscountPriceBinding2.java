/*
 * Binds a price block laid out in a ConstraintLayout: a discount row, sale and original prices, a
 * unit price, currency labels and an info button. bind is the only factory here. It takes an
 * already inflated view and finds eight children by id in declaration order. It returns a holder
 * of final references, or throws NullPointerException naming the first id not found. Callers that
 * inflate the layout themselves must pass its root, since bind casts it to ConstraintLayout.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.text.StrokableTextView;

public final class DiscountPriceBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TouchEffectImageView infoButton;

  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView unitPrice;

  @NonNull
  public final TextView won;

  public DiscountPriceBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountText,
      @NonNull TouchEffectImageView infoButton, @NonNull StrokableTextView oprice,
      @NonNull TextView price, @NonNull TextView priceWonTilt, @NonNull TextView unitPrice,
      @NonNull TextView won) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.infoButton = infoButton;
    this.oprice = oprice;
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
  public static DiscountPriceBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break. Because id is updated before each search, the failing id survives the break.
    missingId: {
      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // The field is named infoButton but is found under the info_btn id; renaming that id in the
      // layout without changing this line makes bind throw at this step.
      id = R.id.info_btn;
      TouchEffectImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Ids are matched exactly as declared, and priceWonTilt is camel case while most of the
      // others here use underscores.
      id = R.id.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = R.id.unit_price;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      id = R.id.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so every field of the holder is non-null as
      // annotated.
      return new DiscountPriceBinding2((ConstraintLayout) rootView, discountLayout, discountText,
          infoButton, oprice, price, priceWonTilt, unitPrice, won);
    }
    // For example, if discount_text were absent, id would still equal R.id.discount_text at the
    // break, and the message would end with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
