/*
 * Wraps an order drawer row that is already inflated into one object with a typed final field per
 * child. The row is a ConstraintLayout holding product, option, price, delivery, membership and
 * quantity views plus layout guides. The only factory is bind, which runs eighteen id lookups in a
 * fixed order, stops at the first absent view and reports its resource name in a
 * NullPointerException. Only when all lookups succeed is the constructor called, so every field of
 * a returned instance is non-null. There is no inflate method, so the caller owns inflating the
 * row and attaching it.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.QuantitySelectorView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class OrderDrawerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryChargeTextView;

  @NonNull
  public final ImageView deliveryLogoImageView;

  /**
   * Guidelines and barriers are ConstraintLayout helper views that only position other views. They
   * are bound like any other child, and the layout must contain them too.
   */
  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TouchEffectTextView inputTextView;

  @NonNull
  public final GlideImageView membershipImageView;

  @NonNull
  public final TextView optionNameTextView;

  @NonNull
  public final GlideImageView orderAddItemImageView;

  @NonNull
  public final TextView orderAddItemTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final GlideImageView productImageView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final QuantitySelectorView quantitySelectorView;

  @NonNull
  public final TouchEffectImageView removeImageView;

  @NonNull
  public final TextView requirementsTextView;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final Guideline topGuideLine;

  /**
   * Argument order must match the call in bind exactly. Three GlideImageView and seven TextView
   * parameters share types, so a swap compiles yet wires the wrong view.
   */
  public OrderDrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryChargeTextView, @NonNull ImageView deliveryLogoImageView,
      @NonNull Guideline endGuideLine, @NonNull FlexboxLayout flexboxLayout,
      @NonNull TouchEffectTextView inputTextView, @NonNull GlideImageView membershipImageView,
      @NonNull TextView optionNameTextView, @NonNull GlideImageView orderAddItemImageView,
      @NonNull TextView orderAddItemTextView, @NonNull TextView priceTextView,
      @NonNull GlideImageView productImageView, @NonNull TextView productNameTextView,
      @NonNull QuantitySelectorView quantitySelectorView, @NonNull TouchEffectImageView removeImageView,
      @NonNull TextView requirementsTextView, @NonNull Barrier startBarrier,
      @NonNull TextView subTextView, @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.deliveryChargeTextView = deliveryChargeTextView;
    this.deliveryLogoImageView = deliveryLogoImageView;
    this.endGuideLine = endGuideLine;
    this.flexboxLayout = flexboxLayout;
    this.inputTextView = inputTextView;
    this.membershipImageView = membershipImageView;
    this.optionNameTextView = optionNameTextView;
    this.orderAddItemImageView = orderAddItemImageView;
    this.orderAddItemTextView = orderAddItemTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.productNameTextView = productNameTextView;
    this.quantitySelectorView = quantitySelectorView;
    this.removeImageView = removeImageView;
    this.requirementsTextView = requirementsTextView;
    this.startBarrier = startBarrier;
    this.subTextView = subTextView;
    this.topGuideLine = topGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the row root that bind received, already cast, so callers need no second cast.
    return rootView;
  }

  /**
   * Takes a row root inflated by the caller. Lookups run in a fixed order, so if both
   * deliveryLogoImageView and topGuideLine are absent, the error names only deliveryLogoImageView.
   * The second absence appears only once the first view is present.
   */
  public static OrderDrawerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block, so the code after it runs only after a
    // break, with id still set to the failed lookup.
    missingId: {
      id = ViewIds.deliveryChargeTextView;
      // findChildViewById is generic, so a view that exists under this id but has another class
      // fails with ClassCastException at the assignment, not in the null branch.
      TextView deliveryChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeTextView == null) {
        break missingId;
      }

      id = ViewIds.deliveryLogoImageView;
      ImageView deliveryLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLogoImageView == null) {
        break missingId;
      }

      id = ViewIds.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = ViewIds.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = ViewIds.inputTextView;
      TouchEffectTextView inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      id = ViewIds.membershipImageView;
      GlideImageView membershipImageView = ViewBindings.findChildViewById(rootView, id);
      if (membershipImageView == null) {
        break missingId;
      }

      id = ViewIds.optionNameTextView;
      TextView optionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionNameTextView == null) {
        break missingId;
      }

      id = ViewIds.orderAddItemImageView;
      GlideImageView orderAddItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderAddItemImageView == null) {
        break missingId;
      }

      id = ViewIds.orderAddItemTextView;
      TextView orderAddItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderAddItemTextView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      GlideImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = ViewIds.quantitySelectorView;
      // QuantitySelectorView is a custom class; the layout must declare that class, or a subclass
      // of it, under this id for the implicit cast to succeed.
      QuantitySelectorView quantitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorView == null) {
        break missingId;
      }

      id = ViewIds.removeImageView;
      TouchEffectImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = ViewIds.requirementsTextView;
      TextView requirementsTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirementsTextView == null) {
        break missingId;
      }

      id = ViewIds.startBarrier;
      // A missing barrier aborts the whole bind just as a missing text view does; no child is
      // optional in this binding.
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = ViewIds.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = ViewIds.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a row with another root type throws
      // ClassCastException even when all eighteen children are found.
      return new OrderDrawerItemBinding((ConstraintLayout) rootView, deliveryChargeTextView,
          deliveryLogoImageView, endGuideLine, flexboxLayout, inputTextView, membershipImageView,
          optionNameTextView, orderAddItemImageView, orderAddItemTextView, priceTextView,
          productImageView, productNameTextView, quantitySelectorView, removeImageView,
          requirementsTextView, startBarrier, subTextView, topGuideLine);
    }
    // getResourceName yields the full package:type/entry name, so the message points at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
