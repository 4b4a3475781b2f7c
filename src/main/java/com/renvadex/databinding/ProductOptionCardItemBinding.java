/*
 * Gives typed access to the sixteen views of an option card layout with a
 * TouchEffectConstraintLayout root: a card, an inner ConstraintLayout, several price and stock
 * text views, a deal flag, a product image and divider views. inflate builds the tree under an
 * optional parent and passes it to bind. bind resolves the fifteen children in a fixed order and
 * either constructs the binding with all of them or throws naming the first one absent. The fields
 * are final and set once in the constructor, so a binding always refers to the views of one tree.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.text.StrokableTextView;

public final class ProductOptionCardItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout root;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView discountPriceTextView;

  @NonNull
  public final TextView dispatchTextView;

  @NonNull
  public final View imageDividerView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView maxDiscountPriceTextView;

  @NonNull
  public final TextView pricePerUnitTextView;

  /**
   * The only text field typed as StrokableTextView; the lookup in bind casts to that type, so a
   * plain TextView at this id fails there.
   */
  @NonNull
  public final StrokableTextView priceTextView;

  @NonNull
  public final ProductDealFlagView productDealFlagView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView stockTextView;

  /**
   * A Space draws nothing and only takes up room, yet bind still requires it.
   */
  @NonNull
  public final Space titleDividerSpace;

  @NonNull
  public final View titleDividerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Argument order follows the lookups in bind, which are alphabetical by field name. Several
   * neighbours share a type (TextView, View), so a swapped pair compiles and puts views in the
   * wrong fields.
   */
  public ProductOptionCardItemBinding(@NonNull TouchEffectConstraintLayout root,
      @NonNull View backgroundView, @NonNull CardView cardView,
      @NonNull TextView discountPriceTextView, @NonNull TextView dispatchTextView,
      @NonNull View imageDividerView, @NonNull ConstraintLayout innerLayout,
      @NonNull TextView maxDiscountPriceTextView, @NonNull TextView pricePerUnitTextView,
      @NonNull StrokableTextView priceTextView, @NonNull ProductDealFlagView productDealFlagView,
      @NonNull ImageView productImageView, @NonNull TextView stockTextView,
      @NonNull Space titleDividerSpace, @NonNull View titleDividerView,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.cardView = cardView;
    this.discountPriceTextView = discountPriceTextView;
    this.dispatchTextView = dispatchTextView;
    this.imageDividerView = imageDividerView;
    this.innerLayout = innerLayout;
    this.maxDiscountPriceTextView = maxDiscountPriceTextView;
    this.pricePerUnitTextView = pricePerUnitTextView;
    this.priceTextView = priceTextView;
    this.productDealFlagView = productDealFlagView;
    this.productImageView = productImageView;
    this.stockTextView = stockTextView;
    this.titleDividerSpace = titleDividerSpace;
    this.titleDividerView = titleDividerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductOptionCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name. Inflating with false first lets the
    // parent supply layout params without adding the view yet.
    View root = inflater.inflate(LayoutIds.item_product_option_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  /**
   * All fifteen lookups must succeed. For example, if only stockTextView and titleTextView are
   * absent, the eleven lookups before stockTextView succeed, the break fires at stockTextView, and
   * the message names stockTextView without ever reaching titleTextView.
   */
  @NonNull
  public static ProductOptionCardItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      id = ViewIds.backgroundView;
      // backgroundView is typed as plain View, so any view type at that id is accepted; typed
      // lookups such as cardView can also fail by type, with ClassCastException.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.discountPriceTextView;
      TextView discountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.dispatchTextView;
      TextView dispatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTextView == null) {
        break missingId;
      }

      id = ViewIds.imageDividerView;
      View imageDividerView = ViewBindings.findChildViewById(rootView, id);
      if (imageDividerView == null) {
        break missingId;
      }

      id = ViewIds.innerLayout;
      // innerLayout is a ConstraintLayout found below the root, separate from the root itself.
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPriceTextView;
      TextView maxDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.pricePerUnitTextView;
      TextView pricePerUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricePerUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      StrokableTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.productDealFlagView;
      ProductDealFlagView productDealFlagView = ViewBindings.findChildViewById(rootView, id);
      if (productDealFlagView == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.stockTextView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = ViewIds.titleDividerSpace;
      // The Space at titleDividerSpace and the View at titleDividerView are separate lookups, and
      // both are required.
      Space titleDividerSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleDividerSpace == null) {
        break missingId;
      }

      id = ViewIds.titleDividerView;
      View titleDividerView = ViewBindings.findChildViewById(rootView, id);
      if (titleDividerView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootView must itself be a TouchEffectConstraintLayout.
      return new ProductOptionCardItemBinding((TouchEffectConstraintLayout) rootView, backgroundView,
          cardView, discountPriceTextView, dispatchTextView, imageDividerView, innerLayout,
          maxDiscountPriceTextView, pricePerUnitTextView, priceTextView, productDealFlagView,
          productImageView, stockTextView, titleDividerSpace, titleDividerView, titleTextView);
    }
    // Reached only after a break; getResourceName turns the failed id into the resource name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
