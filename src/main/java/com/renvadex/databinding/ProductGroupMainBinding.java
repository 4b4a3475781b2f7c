/*
 * Binds a frame holding 23 custom and plain child views: a header image view, title, price,
 * option, delivery, benefit, point and like-share views, plus seven generic ProductView sections.
 * Each of the seven dividers is a plain View looked up just before the section that follows it.
 * inflate loads the layout detached, optionally adds it to the parent, then calls bind. bind
 * fetches every child by id in field order and calls the private constructor only when all are
 * present; the first missing one stops the search and throws NullPointerException naming that id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductBenefitView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductDeliveryView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductLikeShareView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductMainImageView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductOptionView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductPointView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductPriceView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductSelectableOptionView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductTitleView;
import com.renvadex.productDetail.feature.group.detail.main.view.ProductView;

/**
 * Holds the views of layout product_group_main, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductGroupMainBinding implements ViewBinding {
  /**
   * This is the frame passed to bind and returned by getRoot; the other fields are views found
   * beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProductMainImageView headerView;

  @NonNull
  public final ProductTitleView titleView;

  @NonNull
  public final ProductPriceView priceView;

  /**
   * Seven fields share the generic ProductView type, so the compiler cannot catch two of them
   * being swapped; only their ids tell them apart.
   */
  @NonNull
  public final ProductView reviewView;

  @NonNull
  public final ProductView couponView;

  @NonNull
  public final ProductSelectableOptionView optionSelectionView;

  @NonNull
  public final ProductDeliveryView deliveryView;

  /**
   * Each divider is held as a plain View, so any view class under that id passes the lookup.
   */
  @NonNull
  public final View benefitDivider;

  @NonNull
  public final ProductBenefitView benefitView;

  @NonNull
  public final View cardBenefitDivider;

  @NonNull
  public final ProductView cardBenefitView;

  @NonNull
  public final View pointBenefitDivider;

  @NonNull
  public final ProductPointView pointBenefitView;

  @NonNull
  public final View sellerDivider;

  @NonNull
  public final ProductView sellerView;

  @NonNull
  public final View noticeDivider;

  @NonNull
  public final ProductView noticeView;

  @NonNull
  public final View recommendDivider;

  @NonNull
  public final ProductView recommendView;

  @NonNull
  public final View detailDivider;

  @NonNull
  public final ProductView detailView;

  @NonNull
  public final ProductLikeShareView likeShareView;

  @NonNull
  public final ProductOptionView optionsView;

  /**
   * Only bind calls this, after checking that each argument is non-null; the arguments follow the
   * field order.
   */
  private ProductGroupMainBinding(@NonNull FrameLayout rootView, @NonNull ProductMainImageView
      headerView, @NonNull ProductTitleView titleView, @NonNull ProductPriceView priceView, @NonNull
      ProductView reviewView, @NonNull ProductView couponView, @NonNull ProductSelectableOptionView
      optionSelectionView, @NonNull ProductDeliveryView deliveryView, @NonNull View benefitDivider,
      @NonNull ProductBenefitView benefitView, @NonNull View cardBenefitDivider, @NonNull
      ProductView cardBenefitView, @NonNull View pointBenefitDivider, @NonNull ProductPointView
      pointBenefitView, @NonNull View sellerDivider, @NonNull ProductView sellerView, @NonNull View
      noticeDivider, @NonNull ProductView noticeView, @NonNull View recommendDivider, @NonNull
      ProductView recommendView, @NonNull View detailDivider, @NonNull ProductView detailView,
      @NonNull ProductLikeShareView likeShareView, @NonNull ProductOptionView optionsView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.titleView = titleView;
    this.priceView = priceView;
    this.reviewView = reviewView;
    this.couponView = couponView;
    this.optionSelectionView = optionSelectionView;
    this.deliveryView = deliveryView;
    this.benefitDivider = benefitDivider;
    this.benefitView = benefitView;
    this.cardBenefitDivider = cardBenefitDivider;
    this.cardBenefitView = cardBenefitView;
    this.pointBenefitDivider = pointBenefitDivider;
    this.pointBenefitView = pointBenefitView;
    this.sellerDivider = sellerDivider;
    this.sellerView = sellerView;
    this.noticeDivider = noticeDivider;
    this.noticeView = noticeView;
    this.recommendDivider = recommendDivider;
    this.recommendView = recommendView;
    this.detailDivider = detailDivider;
    this.detailView = detailView;
    this.likeShareView = likeShareView;
    this.optionsView = optionsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGroupMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are not applied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGroupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.product_group_main, parent, false);
    // Adding by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the children, so a layout missing one of them throws here, after the view has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductGroupMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures: each break skips the constructor and
    // carries the current id to the throw below.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      id = R.id.headerView;
      ProductMainImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Ids come from both R.id and ViewIds; mixing them works because only the int value is
      // passed to the lookup.
      id = ViewIds.titleView;
      ProductTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.priceView;
      ProductPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The lookup's return type is inferred from the variable, so a view of another class under
      // this id fails with ClassCastException at this assignment rather than yielding null.
      id = ViewIds.review_view;
      ProductView reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      id = R.id.couponView;
      ProductView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      id = R.id.optionSelectionView;
      ProductSelectableOptionView optionSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectionView == null) {
        break missingId;
      }

      id = R.id.deliveryView;
      ProductDeliveryView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      // Each divider is fetched just before the section it precedes, so a layout missing both the
      // divider and its section reports the divider's id.
      id = ViewIds.benefit_divider;
      View benefitDivider = ViewBindings.findChildViewById(rootView, id);
      if (benefitDivider == null) {
        break missingId;
      }

      id = ViewIds.benefit_view;
      ProductBenefitView benefitView = ViewBindings.findChildViewById(rootView, id);
      if (benefitView == null) {
        break missingId;
      }

      id = R.id.cardBenefitDivider;
      View cardBenefitDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardBenefitDivider == null) {
        break missingId;
      }

      id = R.id.cardBenefitView;
      ProductView cardBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (cardBenefitView == null) {
        break missingId;
      }

      id = R.id.pointBenefitDivider;
      View pointBenefitDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointBenefitDivider == null) {
        break missingId;
      }

      id = R.id.pointBenefitView;
      ProductPointView pointBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (pointBenefitView == null) {
        break missingId;
      }

      id = R.id.sellerDivider;
      View sellerDivider = ViewBindings.findChildViewById(rootView, id);
      if (sellerDivider == null) {
        break missingId;
      }

      id = R.id.sellerView;
      ProductView sellerView = ViewBindings.findChildViewById(rootView, id);
      if (sellerView == null) {
        break missingId;
      }

      id = R.id.noticeDivider;
      View noticeDivider = ViewBindings.findChildViewById(rootView, id);
      if (noticeDivider == null) {
        break missingId;
      }

      id = R.id.noticeView;
      ProductView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.recommendDivider;
      View recommendDivider = ViewBindings.findChildViewById(rootView, id);
      if (recommendDivider == null) {
        break missingId;
      }

      id = R.id.recommendView;
      ProductView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.detailDivider;
      View detailDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailDivider == null) {
        break missingId;
      }

      id = R.id.detailView;
      ProductView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.likeShareView;
      ProductLikeShareView likeShareView = ViewBindings.findChildViewById(rootView, id);
      if (likeShareView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all 23 views were found.
      id = ViewIds.options_view;
      ProductOptionView optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ProductGroupMainBinding((FrameLayout) rootView, headerView, titleView, priceView,
          reviewView, couponView, optionSelectionView, deliveryView, benefitDivider, benefitView,
          cardBenefitDivider, cardBenefitView, pointBenefitDivider, pointBenefitView, sellerDivider,
          sellerView, noticeDivider, noticeView, recommendDivider, recommendView, detailDivider,
          detailView, likeShareView, optionsView);
    }
    // getResourceName yields the qualified package:type/entry name of the id, which becomes the
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException, not as a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
