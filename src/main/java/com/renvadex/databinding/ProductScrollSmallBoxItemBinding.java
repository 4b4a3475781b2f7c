/*
 * Inflates one product-cell layout and wraps its views in a holder object. The inflate methods
 * create the view tree and attach it to a parent only on request, then pass the root to bind. bind
 * looks up fifteen required children by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that view's resource. When all fifteen are
 * found, it casts the root to FrameLayout and passes every view to the constructor, which only
 * stores them.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.standard.ProductImageView;

/**
 * Final and built only through its constructor or bind; implementing ViewBinding is what obliges
 * it to provide getRoot.
 */
public final class ProductScrollSmallBoxItemBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that type; if the layout's root were any
   * other type, bind would throw ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Like reviewGroup, this is a ConstraintLayout Group that is found by id like any other view;
   * its visibility applies to the views it references.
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

  /**
   * The field is named image but is looked up with the id img; search by the id when tracing it in
   * the layout.
   */
  @NonNull
  public final ProductImageView image;

  @NonNull
  public final TextView maxDiscount;

  /**
   * Looked up with the id prd_nm.
   */
  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView price;

  @NonNull
  public final RankBadgeView rankBadge;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final Group reviewGroup;

  @NonNull
  public final TextView reviewPoint;

  @NonNull
  public final ImageView reviewStar;

  @NonNull
  public final TextView unitText;

  public ProductScrollSmallBoxItemBinding(@NonNull FrameLayout rootView,
      @NonNull Group deliveryGroup, @NonNull ImageView deliveryImage,
      @NonNull TextView deliveryText, @NonNull TextView discountRate,
      @NonNull CardView imageContainer, @NonNull ProductImageView image,
      @NonNull TextView maxDiscount, @NonNull TextView productName, @NonNull TextView price,
      @NonNull RankBadgeView rankBadge, @NonNull TextView reviewCount,
      @NonNull Group reviewGroup, @NonNull TextView reviewPoint, @NonNull ImageView reviewStar,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.deliveryGroup = deliveryGroup;
    this.deliveryImage = deliveryImage;
    this.deliveryText = deliveryText;
    this.discountRate = discountRate;
    this.imageContainer = imageContainer;
    this.image = image;
    this.maxDiscount = maxDiscount;
    this.productName = productName;
    this.price = price;
    this.rankBadge = rankBadge;
    this.reviewCount = reviewCount;
    this.reviewGroup = reviewGroup;
    this.reviewPoint = reviewPoint;
    this.reviewStar = reviewStar;
    this.unitText = unitText;
  }

  /**
   * Narrows the return type declared by ViewBinding to FrameLayout, so callers get the concrete
   * root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollSmallBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollSmallBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing the parent still lets it build layout
    // params for that parent, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_smallbox_row2_item_prod, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a layout missing a required id fails here
    // even after the view has been added to the parent.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as that view is a FrameLayout
   * containing all fifteen ids.
   */
  @NonNull
  public static ProductScrollSmallBoxItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is set before each one, so it always holds the id
      // being checked when a break happens.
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

      id = ViewIds.img;
      ProductImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.max_discount;
      TextView maxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscount == null) {
        break missingId;
      }

      id = ViewIds.prd_nm;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.rank_badge;
      RankBadgeView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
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

      id = ViewIds.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ProductScrollSmallBoxItemBinding((FrameLayout) rootView, deliveryGroup,
          deliveryImage, deliveryText, discountRate, imageContainer, image, maxDiscount,
          productName, price, rankBadge, reviewCount, reviewGroup, reviewPoint, reviewStar,
          unitText);
    }
    // Example: if delivery_text is absent, the first two lookups succeed, id is left equal to
    // ViewIds.delivery_text, and that resource's full name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
