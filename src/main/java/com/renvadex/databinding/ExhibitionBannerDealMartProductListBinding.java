/*
 * Wraps the inflated product-list banner layout, whose root must be a PuiFrameLayout, and exposes
 * seventeen child views as final fields. These include banner texts and a Group, a card and
 * frames, a product image, a tag group, benefit, nudging, price and name texts, a video player and
 * a benefits view. inflate builds the layout, optionally attaches it, and passes the root to bind.
 * bind checks each ID in a fixed order and calls the constructor only when all are found. Callers
 * can rely on every field being non-null, but each bind pays for seventeen lookups.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.FixedViewSizePlayer;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.text.EllipsizeNoneTextView;

/**
 * Binds 17 children of the layout. Every one must exist, or bind throws a NullPointerException, so
 * dropping any of these IDs from the layout makes every bind of it fail.
 */
public final class ExhibitionBannerDealMartProductListBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView adInfo;

  /**
   * A ConstraintLayout Group is a helper view in the hierarchy, so it is found by ID like any
   * other child even though it draws nothing itself.
   */
  @NonNull
  public final Group bannerGroup;

  @NonNull
  public final EllipsizeNoneTextView bannerSubTitle;

  @NonNull
  public final EllipsizeNoneTextView bannerTitle;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final FrameLayout loBanner;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final FrameLayout tagViewGroupGuide;

  @NonNull
  public final EllipsizeNoneTextView tvBenefit;

  @NonNull
  public final VerticalMarqueeTextView tvNudging;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final EllipsizeNoneTextView tvProductName;

  @NonNull
  public final FixedViewSizePlayer videoView;

  @NonNull
  public final BenefitsView viewBenefits;

  /**
   * The four EllipsizeNoneTextView parameters and the three FrameLayout parameters share types, so
   * swapping two of them in a call still compiles but binds the wrong views.
   */
  public ExhibitionBannerDealMartProductListBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView adInfo, @NonNull Group bannerGroup,
      @NonNull EllipsizeNoneTextView bannerSubTitle, @NonNull EllipsizeNoneTextView bannerTitle,
      @NonNull CardView itemCardView, @NonNull FrameLayout loBanner,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull FrameLayout prdLayout,
      @NonNull FrameLayout spacer, @NonNull TagViewGroup tagViewGroup,
      @NonNull FrameLayout tagViewGroupGuide, @NonNull EllipsizeNoneTextView tvBenefit,
      @NonNull VerticalMarqueeTextView tvNudging, @NonNull AppCompatTextView tvPrice,
      @NonNull EllipsizeNoneTextView tvProductName, @NonNull FixedViewSizePlayer videoView,
      @NonNull BenefitsView viewBenefits) {
    this.rootView = rootView;
    this.adInfo = adInfo;
    this.bannerGroup = bannerGroup;
    this.bannerSubTitle = bannerSubTitle;
    this.bannerTitle = bannerTitle;
    this.itemCardView = itemCardView;
    this.loBanner = loBanner;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.spacer = spacer;
    this.tagViewGroup = tagViewGroup;
    this.tagViewGroupGuide = tagViewGroupGuide;
    this.tvBenefit = tvBenefit;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewBenefits = viewBenefits;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerDealMartProductListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerDealMartProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; with attach false it returns the layout
    // root, not the parent, so bind always receives the view it expects.
    View root = inflater.inflate(R.layout.cell_pui_exhibition_banner_deal_mart_prodct_list_optional, parent, false);
    // With attachToParent true and a null parent, this addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerDealMartProductListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    // Each lookup below sets id before searching, so a break leaves id at the failing ID. For
    // example, if tvPrice and videoView are both missing, the block stops at tvPrice and the
    // message names tvPrice, not videoView.
    missingId: {
      // Several fields differ from their XML IDs: ad_info becomes adInfo, prd_img prdImg,
      // prd_layout prdLayout and view_benefits viewBenefits. Renaming an ID means changing only
      // its constant here.
      id = R.id.ad_info;
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.bannerGroup;
      Group bannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroup == null) {
        break missingId;
      }

      id = R.id.bannerSubTitle;
      EllipsizeNoneTextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubTitle == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      EllipsizeNoneTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.itemCardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.loBanner;
      FrameLayout loBanner = ViewBindings.findChildViewById(rootView, id);
      if (loBanner == null) {
        break missingId;
      }

      id = R.id.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      FrameLayout spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = R.id.tagViewGroupGuide;
      FrameLayout tagViewGroupGuide = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroupGuide == null) {
        break missingId;
      }

      id = R.id.tvBenefit;
      EllipsizeNoneTextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tvNudging;
      VerticalMarqueeTextView tvNudging = ViewBindings.findChildViewById(rootView, id);
      if (tvNudging == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      EllipsizeNoneTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.videoView;
      FixedViewSizePlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Because several share a type,
      // the compiler cannot catch a mix-up, for example bannerTitle passed where bannerSubTitle
      // belongs.
      return new ExhibitionBannerDealMartProductListBinding((PuiFrameLayout) rootView, adInfo,
          bannerGroup, bannerSubTitle, bannerTitle, itemCardView, loBanner, prdImg, prdLayout,
          spacer, tagViewGroup, tagViewGroupGuide, tvBenefit, tvNudging, tvPrice, tvProductName,
          videoView, viewBenefits);
    }
    // This runs only after a break, so id always holds a real layout ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
