/*
 * Holds typed references to the views of a store bundle discount item: card containers, a cart
 * button, the price row and the product image and title. Both inflate overloads inflate the item
 * layout and delegate to bind. bind searches for nine children by id in field order and builds the
 * binding only after all are found. The first id not found is reported as a NullPointerException
 * with its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The root is a touch-effect ConstraintLayout, and the nine child fields follow the same order as
 * the constructor parameters and the lookups in bind.
 */
public final class ItemStoreBundleDiscountBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as a Material card, distinct from the plain CardView above; each is found under its
   * own id, so the layout needs both.
   */
  @NonNull
  public final MaterialCardView cartCardView;

  @NonNull
  public final TouchEffectImageView cartImageView;

  @NonNull
  public final TextView discountPercentTextView;

  /**
   * A Flexbox container, typed as such so callers can use its flex-specific methods on the price
   * row without casting.
   */
  @NonNull
  public final FlexboxLayout priceLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  @NonNull
  public final ImageView productImageView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the lookup requires that class or a
   * subclass under titleTextView.
   */
  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Copies each reference into its field unchanged; it checks nothing, so non-null fields depend
   * on callers going through bind.
   */
  public ItemStoreBundleDiscountBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull MaterialCardView cartCardView,
      @NonNull TouchEffectImageView cartImageView, @NonNull TextView discountPercentTextView,
      @NonNull FlexboxLayout priceLayout, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView, @NonNull ImageView productImageView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cartCardView = cartCardView;
    this.cartImageView = cartImageView;
    this.discountPercentTextView = discountPercentTextView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.productImageView = productImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBundleDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the root without parent LayoutParams
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBundleDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches; parent only informs LayoutParams, and
    // attaching happens below when requested.
    View root = inflater.inflate(LayoutIds.item_store_bundle_discount, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBundleDiscountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error report.
    int id;
    // Each lookup records its id first, so on break the error names exactly the absent view. If
    // both cartImageView and priceLayout are missing, cartImageView is reported because it comes
    // earlier.
    missingId: {
      id = ViewIds.cardView;
      // findChildViewById looks below rootView and returns null when no descendant has the id.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.cartCardView;
      MaterialCardView cartCardView = ViewBindings.findChildViewById(rootView, id);
      if (cartCardView == null) {
        break missingId;
      }

      id = ViewIds.cartImageView;
      TouchEffectImageView cartImageView = ViewBindings.findChildViewById(rootView, id);
      if (cartImageView == null) {
        break missingId;
      }

      id = ViewIds.discountPercentTextView;
      TextView discountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentTextView == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      FlexboxLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.priceUnitTextView;
      TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after all nine lookups passed; the root must be a TouchEffectConstraintLayout or
      // the cast throws ClassCastException.
      return new ItemStoreBundleDiscountBinding((TouchEffectConstraintLayout) rootView, cardView,
          cartCardView, cartImageView, discountPercentTextView, priceLayout, priceTextView,
          priceUnitTextView, productImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text joins the fixed prefix with the resource name resolved just above, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
