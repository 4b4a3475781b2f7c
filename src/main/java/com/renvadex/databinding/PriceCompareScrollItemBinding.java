/*
 * Holds typed references to the eighteen required children of a product card rooted in a
 * FrameLayout. These cover the product image and its container, texts for name, prices, discount,
 * unit and delivery, review views, a promotions tag group, and ConstraintLayout helpers (a Barrier
 * and two Groups). inflate creates the layout resource
 * cell_pui_productcard_pricecompare_scroll_item and hands the root to bind. bind can also be
 * called directly on a root that was inflated some other way. Every field is final and set once in
 * the constructor, so a binding never changes which views it points at.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;

/**
 * Callers read views through the public fields; getRoot returns the same FrameLayout that bind
 * received as rootView.
 */
public final class PriceCompareScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A ConstraintLayout Barrier: its position follows the farthest edge among the views it
   * references, so it moves when those views change size.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group deliveryGroup;

  @NonNull
  public final ImageView deliveryImage;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final TextView prdNm;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final TextView reviewCount;

  /**
   * Also a Group, with the same effect for the views it references.
   */
  @NonNull
  public final Group reviewGroup;

  @NonNull
  public final TextView reviewPoint;

  @NonNull
  public final ImageView reviewStar;

  @NonNull
  public final TextView sellPrice;

  @NonNull
  public final TextView unitText;

  /**
   * Stores the references as given and checks none of them, so the non-null guarantee comes from
   * bind, which constructs only after every lookup has succeeded.
   */
  public PriceCompareScrollItemBinding(@NonNull FrameLayout root, @NonNull Barrier bottomBarrier,
      @NonNull Group deliveryGroup, @NonNull ImageView deliveryImage, @NonNull TextView deliveryText,
      @NonNull TextView discountRate, @NonNull CardView imageContainer,
      @NonNull ConstraintLayout infoContainer, @NonNull TextView maxDiscountText,
      @NonNull TextView prdNm, @NonNull TextView price, @NonNull ProductImageView productImage,
      @NonNull TagViewGroup promotions, @NonNull TextView reviewCount,
      @NonNull Group reviewGroup, @NonNull TextView reviewPoint, @NonNull ImageView reviewStar,
      @NonNull TextView sellPrice, @NonNull TextView unitText) {
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.deliveryGroup = deliveryGroup;
    this.deliveryImage = deliveryImage;
    this.deliveryText = deliveryText;
    this.discountRate = discountRate;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.maxDiscountText = maxDiscountText;
    this.prdNm = prdNm;
    this.price = price;
    this.productImage = productImage;
    this.promotions = promotions;
    this.reviewCount = reviewCount;
    this.reviewGroup = reviewGroup;
    this.reviewPoint = reviewPoint;
    this.reviewStar = reviewStar;
    this.sellPrice = sellPrice;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static PriceCompareScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceCompareScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so the card root comes back rather than
    // the parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_pricecompare_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws rather than returning a partial binding if the layout lacks any required child.
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order. The first id not found ends the labeled block,
   * its resource name goes into the NullPointerException's message. With several missing,
   * only the first in this order is reported.
   */
  @NonNull
  public static PriceCompareScrollItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      // Lookups follow the ids in alphabetical order, the same order as the constructor
      // parameters. For example, with both sell_price and discount_rate absent, bind stops at
      // discount_rate, the fifth lookup, and sell_price is never searched.
      id = ViewIds.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ViewIds.delivery_group;
      Group deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = ViewIds.delivery_image;
      ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImage == null) {
        break missingId;
      }

      id = ViewIds.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = ViewIds.discount_rate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.max_discount_text;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = ViewIds.prd_nm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view found under this id but of a class other than
      // ProductImageView throws ClassCastException at this assignment instead of yielding null.
      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = ViewIds.review_group;
      Group reviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviewGroup == null) {
        break missingId;
      }

      id = ViewIds.review_point;
      TextView reviewPoint = ViewBindings.findChildViewById(rootView, id);
      if (reviewPoint == null) {
        break missingId;
      }

      id = ViewIds.review_star;
      ImageView reviewStar = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar == null) {
        break missingId;
      }

      id = ViewIds.sell_price;
      TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice == null) {
        break missingId;
      }

      id = ViewIds.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Reached only when all eighteen children exist; the cast still throws ClassCastException if
      // the root is not a FrameLayout.
      return new PriceCompareScrollItemBinding((FrameLayout) rootView, bottomBarrier,
          deliveryGroup, deliveryImage, deliveryText, discountRate, imageContainer, infoContainer,
          maxDiscountText, prdNm, price, productImage, promotions, reviewCount, reviewGroup,
          reviewPoint, reviewStar, sellPrice, unitText);
    }
    // getResourceName gives the package:id/entry form, so a missing unit_text yields a message
    // ending in that package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
