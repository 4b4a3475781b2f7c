/*
 * Holds typed references to the views of one product history box cell and builds them from an
 * inflated view tree. inflate creates LayoutIds.cell_pui_product_list_history_box and passes the
 * root to bind. bind looks up thirteen child views by ID in a fixed order. One of them,
 * maxDiscountLayout, is wrapped in its own MaxDiscountBinding3 before the constructor stores it.
 * The first missing ID stops binding with a NullPointerException naming it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ProductListHistoryBox implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View circleTag;

  @NonNull
  public final NewLineByItemView deliveryInfo;

  @NonNull
  public final View line;

  /**
   * Unlike the other fields this is a binding object, not a view. It is built from the child view
   * found under ViewIds.maxDiscountLayout.
   */
  @NonNull
  public final MaxDiscountBinding3 maxDiscountLayout;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final FrameLayout productLayout;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final LinearLayout rectTag;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TagViewGroup viewPromotions;

  public ProductListHistoryBox(@NonNull ConstraintLayout rootView, @NonNull View circleTag,
      @NonNull NewLineByItemView deliveryInfo, @NonNull View line,
      @NonNull MaxDiscountBinding3 maxDiscountLayout, @NonNull TextView priceView,
      @NonNull ProductImageView productImage, @NonNull FrameLayout productLayout,
      @NonNull TextView rank, @NonNull RatingView ratingView, @NonNull LinearLayout rectTag,
      @NonNull ShippingOriginView shipping, @NonNull TextView textTitle,
      @NonNull TagViewGroup viewPromotions) {
    this.rootView = rootView;
    this.circleTag = circleTag;
    this.deliveryInfo = deliveryInfo;
    this.line = line;
    this.maxDiscountLayout = maxDiscountLayout;
    this.priceView = priceView;
    this.productImage = productImage;
    this.productLayout = productLayout;
    this.rank = rank;
    this.ratingView = ratingView;
    this.rectTag = rectTag;
    this.shipping = shipping;
    this.textTitle = textTitle;
    this.viewPromotions = viewPromotions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root gets no parent layout params and is never
   * attached.
   */
  @NonNull
  public static ProductListHistoryBox inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListHistoryBox inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case; addView below attaches it only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_history_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListHistoryBox bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = ViewIds.circle_tag;
      View circleTag = ViewBindings.findChildViewById(rootView, id);
      if (circleTag == null) {
        break missingId;
      }

      id = ViewIds.deliveryInfo;
      NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      // Held as a plain View here; only the nested binding below is passed to the constructor.
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // MaxDiscountBinding3.bind runs before the remaining lookups. Its binding is therefore built
      // even if a later view turns out to be missing, and anything it throws escapes this method
      // directly.
      MaxDiscountBinding3 binding_maxDiscountLayout = MaxDiscountBinding3.bind(maxDiscountLayout);

      id = ViewIds.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      // The result is cast to ProductImageView at assignment, so a view with this ID of another
      // class throws ClassCastException instead of breaking to the missing-ID path.
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      FrameLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.rect_tag;
      LinearLayout rectTag = ViewBindings.findChildViewById(rootView, id);
      if (rectTag == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      // Reached only after all lookups and the nested bind succeed; rootView must be a
      // ConstraintLayout or the cast throws.
      return new ProductListHistoryBox((ConstraintLayout) rootView, circleTag, deliveryInfo, line,
          binding_maxDiscountLayout, priceView, productImage, productLayout, rank, ratingView,
          rectTag, shipping, textTitle, viewPromotions);
    }
    // Example: if every view through product_image is found but productLayout is not, id holds
    // ViewIds.productLayout here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
