/*
 * Binds the views of a product list cell that shows a product's image, title, prices, rank,
 * rating, shipping, benefits, promotion tags, a horizontal list and a nested review comment block.
 * `inflate` builds the layout and calls `bind`, which finds fifteen children by id in a fixed
 * order. One of these children is wrapped in a `ProductListReviewCommentBinding` instead of being
 * stored as a plain view. The constructor stores everything in final fields so the cell's code can
 * fill them without repeated lookups.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.HorizontalListView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ProductReviewBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final BenefitsView benefitView;

  @NonNull
  public final TextView discountRate;

  /**
   * Typed as `HorizontalListView`, the same id name hListView that other bindings type
   * differently. The class is decided by this binding's layout, and a mismatch throws at
   * assignment in `bind`.
   */
  @NonNull
  public final HorizontalListView hListView;

  @NonNull
  public final TouchEffectConstraintLayout prdLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView priceUnitOpt;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final Space space0;

  @NonNull
  public final TextView textTitle;

  /**
   * Holds a nested binding, not a view, so the comment block's own children are reached through
   * this object. Its root is the view found under uniqueItemView.
   */
  @NonNull
  public final ProductListReviewCommentBinding uniqueItem;

  @NonNull
  public final TagViewGroup viewPromotions;

  public ProductReviewBoxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull BenefitsView benefitView, @NonNull TextView discountRate,
      @NonNull HorizontalListView hListView,
      @NonNull TouchEffectConstraintLayout prdLayout, @NonNull TextView price,
      @NonNull TextView priceUnit, @NonNull TextView priceUnitOpt,
      @NonNull ProductImageView productImage, @NonNull TextView rank,
      @NonNull RatingView ratingView, @NonNull ShippingOriginView shipping, @NonNull Space space0,
      @NonNull TextView textTitle, @NonNull ProductListReviewCommentBinding uniqueItem,
      @NonNull TagViewGroup viewPromotions) {
    this.rootView = rootView;
    this.benefitView = benefitView;
    this.discountRate = discountRate;
    this.hListView = hListView;
    this.prdLayout = prdLayout;
    this.price = price;
    this.priceUnit = priceUnit;
    this.priceUnitOpt = priceUnitOpt;
    this.productImage = productImage;
    this.rank = rank;
    this.ratingView = ratingView;
    this.shipping = shipping;
    this.space0 = space0;
    this.textTitle = textTitle;
    this.uniqueItem = uniqueItem;
    this.viewPromotions = viewPromotions;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent, so the root gets no parent-derived layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static ProductReviewBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductReviewBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the explicit `addView` below does the attaching. A null parent
    // with attachToParent true would fail at that call.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_product_list_review_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductReviewBoxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and each one records its id first. A break therefore leaves
    // id on the first missing view; for example, with benefit_view through rank present but
    // rating_view absent, the message names rating_view.
    missingId: {
      id = com.renvadex.ViewIds.benefit_view;
      BenefitsView benefitView = ViewBindings.findChildViewById(rootView, id);
      if (benefitView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.hListView;
      HorizontalListView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prdLayout;
      TouchEffectConstraintLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceUnit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceUnitOpt;
      TextView priceUnitOpt = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitOpt == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.space0;
      Space space0 = ViewBindings.findChildViewById(rootView, id);
      if (space0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Fetched as a plain `View` because its class is not needed here; it only serves as the root
      // handed to the nested binding.
      id = com.renvadex.ViewIds.uniqueItemView;
      View uniqueItemView = ViewBindings.findChildViewById(rootView, id);
      if (uniqueItemView == null) {
        break missingId;
      }
      // The nested bind runs before view_promotions is checked. Any failure inside the nested
      // binding surfaces first, and it comes from that class, not from this block.
      ProductListReviewCommentBinding binding_uniqueItem = ProductListReviewCommentBinding.bind(uniqueItemView);

      id = com.renvadex.ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      // All fifteen children are present. The root cast requires the layout's top view to be a
      // `PuiFrameLayout`.
      return new ProductReviewBoxBinding((PuiFrameLayout) rootView, benefitView, discountRate,
          hListView, prdLayout, price, priceUnit, priceUnitOpt, productImage, rank, ratingView,
          shipping, space0, textTitle, binding_uniqueItem, viewPromotions);
    }
    // Reached when a required child view is missing
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
