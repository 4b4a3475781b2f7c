/*
 * Holds direct references to the child views of one inflated card layout, so callers can set
 * texts, images and visibility without repeated lookups. inflate builds the layout from its
 * resource and hands the root to bind. bind finds each required child under that root by id, in a
 * fixed order, and builds the binding only when every one is found. The first absent child stops
 * binding with a NullPointerException that names its resource id, and the root must be a
 * FrameLayout. Every field is final and set once by the constructor, so a binding always points at
 * the views of the root it was built from.
 */
package com.renvadex.databinding;

import android.annotation.SuppressLint;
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
import com.renvadex.view.standard.ProductImageView;

public final class DealBoxItemTodayBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind obtains it by casting the view it was
   * given rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ConstraintLayout Barrier. It draws nothing itself, but bind still requires it, so binding
   * fails if it is absent.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view it references.
   * reviewGroup works the same way for its own views.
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
  public final TextView price;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TextView reviewCount;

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
  public final TextView unitText;

  /**
   * Stores each view exactly as passed, without checks. bind calls it only after every lookup
   * returned non-null, which is what the NonNull annotations rely on.
   */
  public DealBoxItemTodayBinding(@NonNull FrameLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull Group deliveryGroup, @NonNull ImageView deliveryImage,
      @NonNull TextView deliveryText, @NonNull TextView discountRate,
      @NonNull CardView imageContainer, @NonNull ConstraintLayout infoContainer,
      @NonNull TextView maxDiscountText, @NonNull TextView price,
      @NonNull ProductImageView productImage, @NonNull TextView reviewCount,
      @NonNull Group reviewGroup, @NonNull TextView reviewPoint, @NonNull ImageView reviewStar,
      @NonNull TextView sellPrice, @NonNull TextView title, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.deliveryGroup = deliveryGroup;
    this.deliveryImage = deliveryImage;
    this.deliveryText = deliveryText;
    this.discountRate = discountRate;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.maxDiscountText = maxDiscountText;
    this.price = price;
    this.productImage = productImage;
    this.reviewCount = reviewCount;
    this.reviewGroup = reviewGroup;
    this.reviewPoint = reviewPoint;
    this.reviewStar = reviewStar;
    this.sellPrice = sellPrice;
    this.title = title;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealBoxItemTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams for the root
    // from parent. Attaching is left to the explicit addView below.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_new_deal_box_item_today, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws while the root is already a child
    // of parent.
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DealBoxItemTodayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id that failed.
    int id;
    // A break skips the return and falls through to the exception below. For example, if
    // delivery_text is absent, the lookups stop right after delivery_image is found, and the
    // message names delivery_text; the later ids are never searched.
    missingId: {
      id = ViewIds.bottom_barrier;
      // findChildViewById searches the children of rootView and their descendants, so the root's
      // own id is not matched. A null result means that id is absent from the subtree.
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

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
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

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded. The cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new DealBoxItemTodayBinding((FrameLayout) rootView, bottomBarrier, deliveryGroup,
          deliveryImage, deliveryText, discountRate, imageContainer, infoContainer, maxDiscountText,
          price, productImage, reviewCount, reviewGroup, reviewPoint, reviewStar, sellPrice, title,
          unitText);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
