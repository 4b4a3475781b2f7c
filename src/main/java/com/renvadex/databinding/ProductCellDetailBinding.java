package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.databinding.SatisfyLayoutBinding;
import com.renvadex.productDetail.core.ui.discount.ProductDiscountView;

/**
 * Holds the views of layout product_cell_detail, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductCellDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView originTextView;

  @NonNull
  public final ImageView reviewEventBulletImageView;

  @NonNull
  public final SatisfyLayoutBinding satisfyLayout;

  @NonNull
  public final LinearLayout reviewEventLayout;

  @NonNull
  public final TextView prefixPriceTextView;

  @NonNull
  public final ImageView maxDiscountSkeletonImageView;

  @NonNull
  public final LinearLayout maxDiscountLayout;

  @NonNull
  public final LinearLayout maxDiscountPriceLayout;

  @NonNull
  public final ProductDiscountView productDiscountView;

  @NonNull
  public final ImageView discountToggleImageView;

  @NonNull
  public final LinearLayout brandTitleLayout;

  @NonNull
  public final TextView textLowestPriceInfo;

  @NonNull
  public final ImageView firstAttributeImageView;

  @NonNull
  public final ImageView middleAttributeImageView;

  @NonNull
  public final TextView textLowestPriceDiscountInfo;

  @NonNull
  public final View imgLowestPriceMoreInfo;

  @NonNull
  public final TextView priceCaptionTextView;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView maxDiscountPercentTextView;

  @NonNull
  public final TextView maxDiscountTextView;

  @NonNull
  public final TextView maxDiscountPriceUnitTextView;

  @NonNull
  public final TextView maxDiscountDescriptionTextView;

  @NonNull
  public final LinearLayout extraDiscountLayout;

  @NonNull
  public final TextView extraDiscountTextView;

  @NonNull
  public final TextView selStatusTextView;

  @NonNull
  public final TextView reservationNoticeTextView;

  @NonNull
  public final LinearLayout dualPriceLayout;

  @NonNull
  public final LinearLayout selPriceLayout;

  @NonNull
  public final LinearLayout normalPriceLayout;

  @NonNull
  public final LinearLayout priceUnitLayout;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView specialTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceDigit1;

  @NonNull
  public final TextView priceDigit2;

  @NonNull
  public final TextView priceDigit3;

  @NonNull
  public final View priceDigit4;

  @NonNull
  public final TextView finalPriceTextView;

  @NonNull
  public final TextView selPriceTextView;

  @NonNull
  public final TextView selPriceUnitTextView;

  @NonNull
  public final LinearLayout reservationLayout;

  @NonNull
  public final TextView reservationSelPriceTextView;

  @NonNull
  public final TextView reservationSelPriceUnitTextView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView productOptionTextView;

  @NonNull
  public final TextView dualFinalPriceTextView;

  @NonNull
  public final TextView dualPriceUnitTextView;

  @NonNull
  public final TextView normalPriceLabelTextView;

  @NonNull
  public final TextView memberPriceTextView;

  @NonNull
  public final TextView memberPriceUnitTextView;

  @NonNull
  public final TextView membershipTextView;

  @NonNull
  public final TextView discountRateTextView;

  @NonNull
  public final TextView dualSelPriceTextView;

  @NonNull
  public final TextView dualSelPriceUnitTextView;

  @NonNull
  public final TextView brandTitleTextView;

  @NonNull
  public final View brandTitleMoreView;

  @NonNull
  public final ImageView discountRefreshImageView;

  @NonNull
  public final View couponDownload;

  @NonNull
  public final TextView dualPriceCouponDownloadTextView;

  @NonNull
  public final TextView discountCouponTextView;

  @NonNull
  public final View couponTooltipView;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final View categoryBestLayout;

  @NonNull
  public final TextView categoryBestTextView;

  private ProductCellDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView originTextView,
      @NonNull ImageView reviewEventBulletImageView, @NonNull SatisfyLayoutBinding satisfyLayout,
      @NonNull LinearLayout reviewEventLayout, @NonNull TextView prefixPriceTextView, @NonNull
      ImageView maxDiscountSkeletonImageView, @NonNull LinearLayout maxDiscountLayout, @NonNull
      LinearLayout maxDiscountPriceLayout, @NonNull ProductDiscountView productDiscountView,
      @NonNull ImageView discountToggleImageView, @NonNull LinearLayout brandTitleLayout, @NonNull
      TextView textLowestPriceInfo, @NonNull ImageView firstAttributeImageView, @NonNull ImageView
      middleAttributeImageView, @NonNull TextView textLowestPriceDiscountInfo, @NonNull View
      imgLowestPriceMoreInfo, @NonNull TextView priceCaptionTextView, @NonNull LinearLayout
      priceLayout, @NonNull TextView maxDiscountPercentTextView, @NonNull TextView
      maxDiscountTextView, @NonNull TextView maxDiscountPriceUnitTextView, @NonNull TextView
      maxDiscountDescriptionTextView, @NonNull LinearLayout extraDiscountLayout, @NonNull TextView
      extraDiscountTextView, @NonNull TextView selStatusTextView, @NonNull TextView
      reservationNoticeTextView, @NonNull LinearLayout dualPriceLayout, @NonNull LinearLayout
      selPriceLayout, @NonNull LinearLayout normalPriceLayout, @NonNull LinearLayout
      priceUnitLayout, @NonNull LinearLayout specialTextLayout, @NonNull TextView specialTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceDigit1, @NonNull TextView priceDigit2,
      @NonNull TextView priceDigit3, @NonNull View priceDigit4, @NonNull TextView
      finalPriceTextView, @NonNull TextView selPriceTextView, @NonNull TextView
      selPriceUnitTextView, @NonNull LinearLayout reservationLayout, @NonNull TextView
      reservationSelPriceTextView, @NonNull TextView reservationSelPriceUnitTextView, @NonNull
      TextView productNameTextView, @NonNull TextView productOptionTextView, @NonNull TextView
      dualFinalPriceTextView, @NonNull TextView dualPriceUnitTextView, @NonNull TextView
      normalPriceLabelTextView, @NonNull TextView memberPriceTextView, @NonNull TextView
      memberPriceUnitTextView, @NonNull TextView membershipTextView, @NonNull TextView
      discountRateTextView, @NonNull TextView dualSelPriceTextView, @NonNull TextView
      dualSelPriceUnitTextView, @NonNull TextView brandTitleTextView, @NonNull View
      brandTitleMoreView, @NonNull ImageView discountRefreshImageView, @NonNull View couponDownload,
      @NonNull TextView dualPriceCouponDownloadTextView, @NonNull TextView discountCouponTextView,
      @NonNull View couponTooltipView, @NonNull ImageView brandIconImageView, @NonNull TextView
      flagText, @NonNull View categoryBestLayout, @NonNull TextView categoryBestTextView) {
    this.rootView = rootView;
    this.originTextView = originTextView;
    this.reviewEventBulletImageView = reviewEventBulletImageView;
    this.satisfyLayout = satisfyLayout;
    this.reviewEventLayout = reviewEventLayout;
    this.prefixPriceTextView = prefixPriceTextView;
    this.maxDiscountSkeletonImageView = maxDiscountSkeletonImageView;
    this.maxDiscountLayout = maxDiscountLayout;
    this.maxDiscountPriceLayout = maxDiscountPriceLayout;
    this.productDiscountView = productDiscountView;
    this.discountToggleImageView = discountToggleImageView;
    this.brandTitleLayout = brandTitleLayout;
    this.textLowestPriceInfo = textLowestPriceInfo;
    this.firstAttributeImageView = firstAttributeImageView;
    this.middleAttributeImageView = middleAttributeImageView;
    this.textLowestPriceDiscountInfo = textLowestPriceDiscountInfo;
    this.imgLowestPriceMoreInfo = imgLowestPriceMoreInfo;
    this.priceCaptionTextView = priceCaptionTextView;
    this.priceLayout = priceLayout;
    this.maxDiscountPercentTextView = maxDiscountPercentTextView;
    this.maxDiscountTextView = maxDiscountTextView;
    this.maxDiscountPriceUnitTextView = maxDiscountPriceUnitTextView;
    this.maxDiscountDescriptionTextView = maxDiscountDescriptionTextView;
    this.extraDiscountLayout = extraDiscountLayout;
    this.extraDiscountTextView = extraDiscountTextView;
    this.selStatusTextView = selStatusTextView;
    this.reservationNoticeTextView = reservationNoticeTextView;
    this.dualPriceLayout = dualPriceLayout;
    this.selPriceLayout = selPriceLayout;
    this.normalPriceLayout = normalPriceLayout;
    this.priceUnitLayout = priceUnitLayout;
    this.specialTextLayout = specialTextLayout;
    this.specialTextView = specialTextView;
    this.priceTextView = priceTextView;
    this.priceDigit1 = priceDigit1;
    this.priceDigit2 = priceDigit2;
    this.priceDigit3 = priceDigit3;
    this.priceDigit4 = priceDigit4;
    this.finalPriceTextView = finalPriceTextView;
    this.selPriceTextView = selPriceTextView;
    this.selPriceUnitTextView = selPriceUnitTextView;
    this.reservationLayout = reservationLayout;
    this.reservationSelPriceTextView = reservationSelPriceTextView;
    this.reservationSelPriceUnitTextView = reservationSelPriceUnitTextView;
    this.productNameTextView = productNameTextView;
    this.productOptionTextView = productOptionTextView;
    this.dualFinalPriceTextView = dualFinalPriceTextView;
    this.dualPriceUnitTextView = dualPriceUnitTextView;
    this.normalPriceLabelTextView = normalPriceLabelTextView;
    this.memberPriceTextView = memberPriceTextView;
    this.memberPriceUnitTextView = memberPriceUnitTextView;
    this.membershipTextView = membershipTextView;
    this.discountRateTextView = discountRateTextView;
    this.dualSelPriceTextView = dualSelPriceTextView;
    this.dualSelPriceUnitTextView = dualSelPriceUnitTextView;
    this.brandTitleTextView = brandTitleTextView;
    this.brandTitleMoreView = brandTitleMoreView;
    this.discountRefreshImageView = discountRefreshImageView;
    this.couponDownload = couponDownload;
    this.dualPriceCouponDownloadTextView = dualPriceCouponDownloadTextView;
    this.discountCouponTextView = discountCouponTextView;
    this.couponTooltipView = couponTooltipView;
    this.brandIconImageView = brandIconImageView;
    this.flagText = flagText;
    this.categoryBestLayout = categoryBestLayout;
    this.categoryBestTextView = categoryBestTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCellDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_cell_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductCellDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.originTextView;
      TextView originTextView = ViewBindings.findChildViewById(rootView, id);
      if (originTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewEventBulletImageView;
      ImageView reviewEventBulletImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewEventBulletImageView == null) {
        break missingId;
      }

      id = ViewIds.satisfy_layout;
      View satisfyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (satisfyLayoutView == null) {
        break missingId;
      }
      SatisfyLayoutBinding satisfyLayout = SatisfyLayoutBinding.bind(satisfyLayoutView);

      id = ViewIds.reviewEventLayout;
      LinearLayout reviewEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewEventLayout == null) {
        break missingId;
      }

      id = R.id.prefixPriceTextView;
      TextView prefixPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (prefixPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountSkeletonImageView;
      ImageView maxDiscountSkeletonImageView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountSkeletonImageView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      LinearLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPriceLayout;
      LinearLayout maxDiscountPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceLayout == null) {
        break missingId;
      }

      id = ViewIds.productDiscountView;
      ProductDiscountView productDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountView == null) {
        break missingId;
      }

      id = ViewIds.discountToggleImageView;
      ImageView discountToggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountToggleImageView == null) {
        break missingId;
      }

      id = ViewIds.brandTitleLayout;
      LinearLayout brandTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.textLowestPriceInfo;
      TextView textLowestPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (textLowestPriceInfo == null) {
        break missingId;
      }

      id = ViewIds.firstAttributeImageView;
      ImageView firstAttributeImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstAttributeImageView == null) {
        break missingId;
      }

      id = ViewIds.middleAttributeImageView;
      ImageView middleAttributeImageView = ViewBindings.findChildViewById(rootView, id);
      if (middleAttributeImageView == null) {
        break missingId;
      }

      id = ViewIds.textLowestPriceDiscountInfo;
      TextView textLowestPriceDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (textLowestPriceDiscountInfo == null) {
        break missingId;
      }

      id = ViewIds.imgLowestPriceMoreInfo;
      View imgLowestPriceMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgLowestPriceMoreInfo == null) {
        break missingId;
      }

      id = R.id.priceCaptionTextView;
      TextView priceCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceCaptionTextView == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPercentTextView;
      TextView maxDiscountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPercentTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountTextView;
      TextView maxDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPriceUnitTextView;
      TextView maxDiscountPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountDescriptionTextView;
      TextView maxDiscountDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountDescriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.extraDiscountLayout;
      LinearLayout extraDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraDiscountLayout == null) {
        break missingId;
      }

      id = ViewIds.extraDiscountTextView;
      TextView extraDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraDiscountTextView == null) {
        break missingId;
      }

      id = R.id.selStatusTextView;
      TextView selStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (selStatusTextView == null) {
        break missingId;
      }

      id = R.id.reservationNoticeTextView;
      TextView reservationNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationNoticeTextView == null) {
        break missingId;
      }

      id = R.id.dualPriceLayout;
      LinearLayout dualPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dualPriceLayout == null) {
        break missingId;
      }

      id = R.id.selPriceLayout;
      LinearLayout selPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (selPriceLayout == null) {
        break missingId;
      }

      id = R.id.normalPriceLayout;
      LinearLayout normalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalPriceLayout == null) {
        break missingId;
      }

      id = R.id.priceUnitLayout;
      LinearLayout priceUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitLayout == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = R.id.specialTextView;
      TextView specialTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialTextView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceDigit1;
      TextView priceDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (priceDigit1 == null) {
        break missingId;
      }

      id = R.id.priceDigit2;
      TextView priceDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (priceDigit2 == null) {
        break missingId;
      }

      id = R.id.priceDigit3;
      TextView priceDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (priceDigit3 == null) {
        break missingId;
      }

      id = R.id.priceDigit4;
      View priceDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (priceDigit4 == null) {
        break missingId;
      }

      id = R.id.finalPriceTextView;
      TextView finalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceTextView == null) {
        break missingId;
      }

      id = R.id.selPriceTextView;
      TextView selPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (selPriceTextView == null) {
        break missingId;
      }

      id = R.id.selPriceUnitTextView;
      TextView selPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (selPriceUnitTextView == null) {
        break missingId;
      }

      id = R.id.reservationLayout;
      LinearLayout reservationLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationLayout == null) {
        break missingId;
      }

      id = R.id.reservationSelPriceTextView;
      TextView reservationSelPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationSelPriceTextView == null) {
        break missingId;
      }

      id = R.id.reservationSelPriceUnitTextView;
      TextView reservationSelPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationSelPriceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.productOptionTextView;
      TextView productOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (productOptionTextView == null) {
        break missingId;
      }

      id = R.id.dualFinalPriceTextView;
      TextView dualFinalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dualFinalPriceTextView == null) {
        break missingId;
      }

      id = R.id.dualPriceUnitTextView;
      TextView dualPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (dualPriceUnitTextView == null) {
        break missingId;
      }

      id = R.id.normalPriceLabelTextView;
      TextView normalPriceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalPriceLabelTextView == null) {
        break missingId;
      }

      id = R.id.memberPriceTextView;
      TextView memberPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceTextView == null) {
        break missingId;
      }

      id = R.id.memberPriceUnitTextView;
      TextView memberPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceUnitTextView == null) {
        break missingId;
      }

      id = R.id.membershipTextView;
      TextView membershipTextView = ViewBindings.findChildViewById(rootView, id);
      if (membershipTextView == null) {
        break missingId;
      }

      id = ViewIds.discountRateTextView;
      TextView discountRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountRateTextView == null) {
        break missingId;
      }

      id = R.id.dualSelPriceTextView;
      TextView dualSelPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dualSelPriceTextView == null) {
        break missingId;
      }

      id = R.id.dualSelPriceUnitTextView;
      TextView dualSelPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (dualSelPriceUnitTextView == null) {
        break missingId;
      }

      id = R.id.brandTitleTextView;
      TextView brandTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTitleTextView == null) {
        break missingId;
      }

      id = R.id.brandTitleMoreView;
      View brandTitleMoreView = ViewBindings.findChildViewById(rootView, id);
      if (brandTitleMoreView == null) {
        break missingId;
      }

      id = ViewIds.discountRefreshImageView;
      ImageView discountRefreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountRefreshImageView == null) {
        break missingId;
      }

      id = ViewIds.couponDownload;
      View couponDownload = ViewBindings.findChildViewById(rootView, id);
      if (couponDownload == null) {
        break missingId;
      }

      id = R.id.dualPriceCouponDownloadTextView;
      TextView dualPriceCouponDownloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (dualPriceCouponDownloadTextView == null) {
        break missingId;
      }

      id = ViewIds.discountCouponTextView;
      TextView discountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = ViewIds.couponTooltipView;
      View couponTooltipView = ViewBindings.findChildViewById(rootView, id);
      if (couponTooltipView == null) {
        break missingId;
      }

      id = ViewIds.brandIconImageView;
      ImageView brandIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandIconImageView == null) {
        break missingId;
      }

      id = ViewIds.flagText;
      TextView flagText = ViewBindings.findChildViewById(rootView, id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.categoryBestLayout;
      View categoryBestLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryBestLayout == null) {
        break missingId;
      }

      id = R.id.categoryBestTextView;
      TextView categoryBestTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryBestTextView == null) {
        break missingId;
      }

      return new ProductCellDetailBinding((FrameLayout) rootView, originTextView,
          reviewEventBulletImageView, satisfyLayout, reviewEventLayout, prefixPriceTextView,
          maxDiscountSkeletonImageView, maxDiscountLayout, maxDiscountPriceLayout,
          productDiscountView, discountToggleImageView, brandTitleLayout, textLowestPriceInfo,
          firstAttributeImageView, middleAttributeImageView, textLowestPriceDiscountInfo,
          imgLowestPriceMoreInfo, priceCaptionTextView, priceLayout, maxDiscountPercentTextView,
          maxDiscountTextView, maxDiscountPriceUnitTextView, maxDiscountDescriptionTextView,
          extraDiscountLayout, extraDiscountTextView, selStatusTextView, reservationNoticeTextView,
          dualPriceLayout, selPriceLayout, normalPriceLayout, priceUnitLayout, specialTextLayout,
          specialTextView, priceTextView, priceDigit1, priceDigit2, priceDigit3, priceDigit4,
          finalPriceTextView, selPriceTextView, selPriceUnitTextView, reservationLayout,
          reservationSelPriceTextView, reservationSelPriceUnitTextView, productNameTextView,
          productOptionTextView, dualFinalPriceTextView, dualPriceUnitTextView,
          normalPriceLabelTextView, memberPriceTextView, memberPriceUnitTextView,
          membershipTextView, discountRateTextView, dualSelPriceTextView, dualSelPriceUnitTextView,
          brandTitleTextView, brandTitleMoreView, discountRefreshImageView, couponDownload,
          dualPriceCouponDownloadTextView, discountCouponTextView, couponTooltipView,
          brandIconImageView, flagText, categoryBestLayout, categoryBestTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
