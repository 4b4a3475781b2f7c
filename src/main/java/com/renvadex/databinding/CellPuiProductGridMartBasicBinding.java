/*
 * Gives typed references to every view of the cell_pui_product_grid_mart_basic layout, so callers
 * never look views up by id themselves. inflate builds the tree from the layout without attaching
 * it, adds it to a parent if asked, and hands the root to bind. bind looks up each required child
 * in a fixed order and wraps two included sub-layouts in their own bindings. It then returns a
 * binding holding all of them, or throws a NullPointerException naming the first id it could not
 * find. The resulting object holds only final references and does no further work.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.ProductGridVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

/**
 * Instances come from the constructor or from bind. Every field is final and set once, so a
 * binding stays tied to the one view tree it was made from.
 */
public final class CellPuiProductGridMartBasicBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView adInfo;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final FrameLayout border;

  @NonNull
  public final FrameLayout bottomSpacer;

  @NonNull
  public final EllipsizeNoneTextView extraInfo;

  @NonNull
  public final FrameLayout guideline;

  @NonNull
  public final ConstraintLayout itemContainer;

  /**
   * Holds a nested binding for the included layout found under ViewIds.layoutDiscount, not the raw
   * view, so its children are reached through that binding.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  @NonNull
  public final MaxDiscountBinding maxDiscountLayout;

  @NonNull
  public final ProductImageView prdImg;

  /**
   * Same object as rootView, because bind casts the root and passes it for both fields.
   */
  @NonNull
  public final PuiFrameLayout rootFrame;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final EllipsizeNoneTextView pricePerUnit;

  @NonNull
  public final RankBadgeView rankBadge;

  @NonNull
  public final RatingViewV2 ratingView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout topSpacer;

  @NonNull
  public final ProductGridVideoPlayer videoViewProduct;

  @NonNull
  public final BenefitsView viewBenefits;

  /**
   * Stores the references and does no lookup or check, so views from another tree are not caught
   * here. bind is the path that verifies each one exists.
   */
  public CellPuiProductGridMartBasicBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView adInfo, @NonNull GlideImageView badgeImage, @NonNull FrameLayout border,
      @NonNull FrameLayout bottomSpacer, @NonNull EllipsizeNoneTextView extraInfo,
      @NonNull FrameLayout guideline, @NonNull ConstraintLayout itemContainer,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull MaxDiscountBinding maxDiscountLayout,
      @NonNull ProductImageView prdImg, @NonNull PuiFrameLayout rootFrame,
      @NonNull AppCompatTextView price, @NonNull EllipsizeNoneTextView pricePerUnit,
      @NonNull RankBadgeView rankBadge, @NonNull RatingViewV2 ratingView,
      @NonNull AppCompatTextView title, @NonNull FrameLayout topSpacer,
      @NonNull ProductGridVideoPlayer videoViewProduct, @NonNull BenefitsView viewBenefits) {
    this.rootView = rootView;
    this.adInfo = adInfo;
    this.badgeImage = badgeImage;
    this.border = border;
    this.bottomSpacer = bottomSpacer;
    this.extraInfo = extraInfo;
    this.guideline = guideline;
    this.itemContainer = itemContainer;
    this.layoutDiscount = layoutDiscount;
    this.maxDiscountLayout = maxDiscountLayout;
    this.prdImg = prdImg;
    this.rootFrame = rootFrame;
    this.price = price;
    this.pricePerUnit = pricePerUnit;
    this.rankBadge = rankBadge;
    this.ratingView = ratingView;
    this.title = title;
    this.topSpacer = topSpacer;
    this.videoViewProduct = videoViewProduct;
    this.viewBenefits = viewBenefits;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductGridMartBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflater gives the root no layout params
    // and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductGridMartBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false always goes to the inflater, even when the caller asks to attach, so the value
    // returned is the inflated root and not the parent. Passing parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(LayoutIds.cell_pui_product_grid_mart_basic, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a root whose children are missing stays added to the parent
    // even though bind then throws a NullPointerException.
    return bind(root);
  }

  /**
   * Works on an already inflated tree and inflates nothing itself. rootView must be a
   * PuiFrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static CellPuiProductGridMartBasicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every miss leaves through one exit: a failed lookup leaves id set to the view it sought, and
    // the code after the block turns that id into the message. Lookups run in a fixed order, so
    // with both badge_image and price missing, the message names badge_image.
    missingId: {
      id = ViewIds.ad_info;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id, rather than throwing.
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = ViewIds.badge_image;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.border;
      FrameLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = ViewIds.bottom_spacer;
      FrameLayout bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = ViewIds.extra_info;
      EllipsizeNoneTextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      FrameLayout guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // The included view is passed to its own binding before the next lookup, so
      // MonthlyDiscountBinding.bind resolves its children, not this method.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.maxDiscountLayout;
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      MaxDiscountBinding binding_maxDiscountLayout = MaxDiscountBinding.bind(maxDiscountLayout);

      id = ViewIds.prd_img;
      ProductImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // rootFrame needs no lookup because the root itself fills this role. This cast, not a null
      // check, is what fails if the root has the wrong type, and it only runs after the first ten
      // lookups pass.
      PuiFrameLayout rootFrame = (PuiFrameLayout) rootView;

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.price_per_unit;
      EllipsizeNoneTextView pricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (pricePerUnit == null) {
        break missingId;
      }

      id = ViewIds.rank_badge;
      RankBadgeView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingViewV2 ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.top_spacer;
      FrameLayout topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = ViewIds.videoViewProduct;
      ProductGridVideoPlayer videoViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (videoViewProduct == null) {
        break missingId;
      }

      id = ViewIds.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The argument order must match the
      // constructor's parameter list. Adjacent parameters such as border and bottomSpacer share
      // the FrameLayout type, so a swap would still compile.
      return new CellPuiProductGridMartBasicBinding((PuiFrameLayout) rootView, adInfo, badgeImage,
          border, bottomSpacer, extraInfo, guideline, itemContainer, binding_layoutDiscount,
          binding_maxDiscountLayout, prdImg, rootFrame, price, pricePerUnit, rankBadge, ratingView,
          title, topSpacer, videoViewProduct, viewBenefits);
    }
    // Here id always holds the one whose lookup failed. getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that guard against layout
    // mismatches must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
