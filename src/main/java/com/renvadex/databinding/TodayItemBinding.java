/*
 * Binds 21 required descendants of the cell_pui_productscroll_today_item layout to typed fields
 * beside the FrameLayout root. Either inflate overload builds the tree from that layout,
 * optionally adds it to a parent, and passes it to bind. bind looks up each id in a fixed order
 * and stops at the first one missing, throwing a NullPointerException that names it. Otherwise it
 * casts the root to FrameLayout and calls the constructor, which only stores its arguments.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;

public final class TodayItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot. Unlike every other
   * field, it is not looked up by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View applyDivider;

  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final TextView applyTitle1;

  @NonNull
  public final TextView applyTitle2;

  @NonNull
  public final TextView applyTitle3;

  /**
   * ConstraintLayout Group helpers rather than drawn content. bind still requires them like any
   * other child, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Group deliveryGroupBottom;

  @NonNull
  public final Group deliveryGroupRight;

  @NonNull
  public final ImageView deliveryImageBottom;

  @NonNull
  public final ImageView deliveryImageRight;

  @NonNull
  public final TextView deliveryTextBottom;

  @NonNull
  public final TextView deliveryTextRight;

  @NonNull
  public final TextView discountPercent;

  @NonNull
  public final CardView imageContainer;

  /**
   * Bound from the id img, although the field is named productImage. The constructor takes its
   * arguments in this field order, and many neighbours share a type, such as the TextViews, so a
   * swapped argument would compile and bind the wrong view.
   */
  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final TextView prdNm;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final RankBadgeView rankBadge;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final TextView unitText;

  /**
   * Assigns each argument to its field with no checks. Only bind ensures that the views come from
   * one inflated tree.
   */
  public TodayItemBinding(@NonNull FrameLayout rootView, @NonNull View applyDivider,
      @NonNull ConstraintLayout applyLayout, @NonNull TextView applyTitle1,
      @NonNull TextView applyTitle2, @NonNull TextView applyTitle3,
      @NonNull Group deliveryGroupBottom, @NonNull Group deliveryGroupRight,
      @NonNull ImageView deliveryImageBottom, @NonNull ImageView deliveryImageRight,
      @NonNull TextView deliveryTextBottom, @NonNull TextView deliveryTextRight,
      @NonNull TextView discountPercent, @NonNull CardView imageContainer,
      @NonNull ProductImageView productImage, @NonNull TextView maxDiscountText,
      @NonNull TextView prdNm, @NonNull TextView price, @NonNull ConstraintLayout priceLayout,
      @NonNull RankBadgeView rankBadge, @NonNull TagViewGroup tagViewGroup,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.applyDivider = applyDivider;
    this.applyLayout = applyLayout;
    this.applyTitle1 = applyTitle1;
    this.applyTitle2 = applyTitle2;
    this.applyTitle3 = applyTitle3;
    this.deliveryGroupBottom = deliveryGroupBottom;
    this.deliveryGroupRight = deliveryGroupRight;
    this.deliveryImageBottom = deliveryImageBottom;
    this.deliveryImageRight = deliveryImageRight;
    this.deliveryTextBottom = deliveryTextBottom;
    this.deliveryTextRight = deliveryTextRight;
    this.discountPercent = discountPercent;
    this.imageContainer = imageContainer;
    this.productImage = productImage;
    this.maxDiscountText = maxDiscountText;
    this.prdNm = prdNm;
    this.price = price;
    this.priceLayout = priceLayout;
    this.rankBadge = rankBadge;
    this.tagViewGroup = tagViewGroup;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout stored at construction, which lets callers working with any
    // ViewBinding reach the cell's outer view.
    return rootView;
  }

  @NonNull
  public static TodayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. With true, LayoutInflater returns the
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.cell_pui_productscroll_today_item, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 21 lookups in the order below. A view found under the right id but of a different class
   * than the local's type throws ClassCastException at the assignment, instead of reaching the
   * missing-id report.
   */
  @NonNull
  public static TodayItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.apply_divider;
      View applyDivider = ViewBindings.findChildViewById(rootView, id);
      if (applyDivider == null) {
        break missingId;
      }

      id = R.id.apply_layout;
      ConstraintLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.apply_title1;
      TextView applyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (applyTitle1 == null) {
        break missingId;
      }

      id = R.id.apply_title2;
      TextView applyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (applyTitle2 == null) {
        break missingId;
      }

      id = R.id.apply_title3;
      TextView applyTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (applyTitle3 == null) {
        break missingId;
      }

      id = R.id.delivery_group_bottom;
      Group deliveryGroupBottom = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroupBottom == null) {
        break missingId;
      }

      id = R.id.delivery_group_right;
      Group deliveryGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroupRight == null) {
        break missingId;
      }

      id = R.id.delivery_image_bottom;
      ImageView deliveryImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImageBottom == null) {
        break missingId;
      }

      id = R.id.delivery_image_right;
      ImageView deliveryImageRight = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImageRight == null) {
        break missingId;
      }

      id = R.id.delivery_text_bottom;
      TextView deliveryTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTextBottom == null) {
        break missingId;
      }

      id = R.id.delivery_text_right;
      TextView deliveryTextRight = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTextRight == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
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

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rank_badge;
      RankBadgeView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
        break missingId;
      }

      id = R.id.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new TodayItemBinding((FrameLayout) rootView, applyDivider, applyLayout, applyTitle1,
          applyTitle2, applyTitle3, deliveryGroupBottom, deliveryGroupRight, deliveryImageBottom,
          deliveryImageRight, deliveryTextBottom, deliveryTextRight, discountPercent, imageContainer,
          productImage, maxDiscountText, prdNm, price, priceLayout, rankBadge, tagViewGroup,
          unitText);
    }
    // Only the first missing id is named. For example, if both prd_nm and price were absent, the
    // message names prd_nm, because it is checked first. The method then throws.
    String missingId = rootView.getResources().getResourceName(id);
    // The id's resource name, for example one ending in id/prd_nm, is appended to a fixed prefix
    // to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
