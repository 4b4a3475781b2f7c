/*
 * Gathers the views of a scrolling mart product item under a FrameLayout root. These include the
 * image, badge, price, title, rating, promotion tags, benefits, spacers, a video player, and two
 * discount areas that carry their own bindings. inflate builds the tree detached and calls bind.
 * bind looks up each child by id in a fixed order, binds the two discount areas through their own
 * bind methods as it reaches them, and builds this object only after every lookup succeeded.
 * rootView and rootFrame end up as the same FrameLayout instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.video.ScrollImageBoxVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class ProductScrollMartBasicItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView adInfo;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final FrameLayout bottomSpacer;

  @NonNull
  public final EllipsizeNoneTextView extraInfo;

  @NonNull
  public final FrameLayout guideline;

  /**
   * A nested binding for the monthly discount area; callers reach its child views through it
   * rather than through a View.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  /**
   * A nested MaxDiscountBinding whose three TextViews were resolved and checked by
   * MaxDiscountBinding.bind when this binding was created.
   */
  @NonNull
  public final MaxDiscountBinding maxDiscountLayout;

  @NonNull
  public final ProductImageView prdImg;

  /**
   * The same object as rootView: bind casts the root once and passes it for both constructor
   * parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final EllipsizeNoneTextView pricePerUnit;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingViewV2 ratingView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout topSpacer;

  @NonNull
  public final ScrollImageBoxVideoPlayer videoView;

  @NonNull
  public final BenefitsView viewBenefits;

  public ProductScrollMartBasicItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adInfo, @NonNull GlideImageView badgeImage,
      @NonNull FrameLayout bottomSpacer, @NonNull EllipsizeNoneTextView extraInfo,
      @NonNull FrameLayout guideline, @NonNull MonthlyDiscountBinding layoutDiscount,
      @NonNull MaxDiscountBinding maxDiscountLayout, @NonNull ProductImageView prdImg,
      @NonNull FrameLayout rootFrame, @NonNull AppCompatTextView price,
      @NonNull EllipsizeNoneTextView pricePerUnit, @NonNull TagViewGroup promotions,
      @NonNull RatingViewV2 ratingView, @NonNull AppCompatTextView title,
      @NonNull FrameLayout topSpacer, @NonNull ScrollImageBoxVideoPlayer videoView,
      @NonNull BenefitsView viewBenefits) {
    this.rootView = rootView;
    this.adInfo = adInfo;
    this.badgeImage = badgeImage;
    this.bottomSpacer = bottomSpacer;
    this.extraInfo = extraInfo;
    this.guideline = guideline;
    this.layoutDiscount = layoutDiscount;
    this.maxDiscountLayout = maxDiscountLayout;
    this.prdImg = prdImg;
    this.rootFrame = rootFrame;
    this.price = price;
    this.pricePerUnit = pricePerUnit;
    this.promotions = promotions;
    this.ratingView = ratingView;
    this.title = title;
    this.topSpacer = topSpacer;
    this.videoView = videoView;
    this.viewBenefits = viewBenefits;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here; attachToParent true with a null parent fails at
   * addView.
   */
  public static ProductScrollMartBasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item's own root, which bind later casts
    // to FrameLayout. Attaching is done afterwards by hand.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_mart_basic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductScrollMartBasicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order below decides which id a failure reports, because id is overwritten
      // before each search and a break leaves it at the failed one. For example, with every view
      // up to rating_view found and title missing, id equals ViewIds.title at the break, and the
      // message ends with title's resource name.
      id = ViewIds.ad_info;
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = ViewIds.badge_image;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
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

      id = ViewIds.layoutDiscount;
      // Fetched as a plain View and checked here first, so an absent layoutDiscount is reported by
      // this method. The view is then handed to MonthlyDiscountBinding.bind.
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.maxDiscountLayout;
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // MaxDiscountBinding.bind throws its own NullPointerException if one of its TextViews is
      // missing, so such an error names maxDiscountPrice, maxDiscountText or maxDiscountUnitOpt
      // and bypasses this method's throw. It also throws ClassCastException if this view is not a
      // FlexboxLayout.
      MaxDiscountBinding binding_maxDiscountLayout = MaxDiscountBinding.bind(maxDiscountLayout);

      id = ViewIds.prd_img;
      ProductImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // The root view is also exposed under its own id.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The root cast above happens before the remaining lookups. A root that is not a FrameLayout
      // therefore throws ClassCastException even if price or a later view is missing.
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

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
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

      id = ViewIds.videoView;
      ScrollImageBoxVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      return new ProductScrollMartBasicItemBinding(rootFrame, adInfo, badgeImage,
          bottomSpacer, extraInfo, guideline, binding_layoutDiscount, binding_maxDiscountLayout,
          prdImg, rootFrame, price, pricePerUnit, promotions, ratingView, title, topSpacer, videoView,
          viewBenefits);
    }
    // getResourceName turns the int id into the full package:type/entry name, so the message
    // identifies the view by its layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
