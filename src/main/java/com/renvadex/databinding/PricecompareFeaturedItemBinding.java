/*
 * Binds the cell_pui_productcard_pricecompare_featured_item layout, a FrameLayout root holding an
 * image card, a title row, price and discount texts, review and delivery views, and a promotion
 * tag group. Both inflate methods build the tree and call bind, which looks up twenty-one children
 * one after another. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id not found. Besides visible widgets, the lookups include
 * ConstraintLayout helpers: one Barrier and two Groups. These are found by id just like ordinary
 * views, and bind fails if they are absent.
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

import com.renvadex.R;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;

public final class PricecompareFeaturedItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A Barrier is a non-drawing ConstraintLayout helper whose position follows the outermost edge
   * of the views it references. It draws nothing, yet it must still exist in the layout or bind
   * throws.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. This lets
   * those views be shown or hidden together through this one field.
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
   * A second Group, working the same way for the views it references.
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
  public final TextView title;

  @NonNull
  public final GlideImageView titleIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView unitText;

  /**
   * The constructor performs no checks of its own. bind is what ensures each argument was found,
   * non-null, under the same root.
   */
  public PricecompareFeaturedItemBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Group deliveryGroup,
      @NonNull ImageView deliveryImage, @NonNull TextView deliveryText,
      @NonNull TextView discountRate, @NonNull CardView imageContainer,
      @NonNull ConstraintLayout infoContainer, @NonNull TextView maxDiscountText,
      @NonNull TextView prdNm, @NonNull TextView price, @NonNull ProductImageView productImage,
      @NonNull TagViewGroup promotions, @NonNull TextView reviewCount, @NonNull Group reviewGroup,
      @NonNull TextView reviewPoint, @NonNull ImageView reviewStar, @NonNull TextView sellPrice,
      @NonNull TextView title, @NonNull GlideImageView titleIcon,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView unitText) {
    this.rootView = rootView;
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
    this.title = title;
    this.titleIcon = titleIcon;
    this.titleLayout = titleLayout;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root and nothing is
   * attached.
   */
  @NonNull
  public static PricecompareFeaturedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricecompareFeaturedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build the root's layout params. Attaching
    // happens separately below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cell_pui_productcard_pricecompare_featured_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricecompareFeaturedItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters. The first absent id in this
      // sequence is therefore the one that gets reported.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.delivery_group;
      Group deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.delivery_image;
      ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImage == null) {
        break missingId;
      }

      id = R.id.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.discount_rate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.max_discount_text;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = R.id.prd_nm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      // The id price is searched only beneath rootView. A view with the same id elsewhere in the
      // window is never picked up, and neither is rootView itself.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.review_group;
      Group reviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviewGroup == null) {
        break missingId;
      }

      id = R.id.review_point;
      TextView reviewPoint = ViewBindings.findChildViewById(rootView, id);
      if (reviewPoint == null) {
        break missingId;
      }

      id = R.id.review_star;
      ImageView reviewStar = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar == null) {
        break missingId;
      }

      id = R.id.sell_price;
      TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      GlideImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout or a subclass of it. Any other root
      // type throws ClassCastException here, after all twenty-one lookups have succeeded.
      return new PricecompareFeaturedItemBinding((FrameLayout) rootView, bottomBarrier,
          deliveryGroup, deliveryImage, deliveryText, discountRate, imageContainer, infoContainer,
          maxDiscountText, prdNm, price, productImage, promotions, reviewCount, reviewGroup,
          reviewPoint, reviewStar, sellPrice, title, titleIcon, titleLayout, unitText);
    }
    // This point is reached only through a break. If, say, delivery_text and title are both
    // missing, id still holds R.id.delivery_text when the block exits. Only that name appears in
    // the message, in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
