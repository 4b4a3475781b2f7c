/*
 * Holds typed references to the root PuiFrameLayout and the child views of
 * LayoutIds.cell_pui_product_grid_standard. These include product image and video players, price,
 * rating, rank, shipping, options, swatch and promotion views, plus four container fields named
 * for banner, brand, category and product types. inflate builds the tree and passes it to bind.
 * bind searches the tree id by id and calls the constructor only after every lookup has succeeded,
 * so each field of a returned binding refers to a view that was in the tree at bind time. The
 * binding holds no other state.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.ProductGridVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.PriceView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RankingView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds 36 child views of cell_pui_product_grid_standard plus the root. bind returns an instance
 * only when all 36 ids resolve; one missing id makes it throw a NullPointerException.
 */
public final class CellPuiProductGridStandardBinding implements ViewBinding {
  /**
   * Typed as PuiFrameLayout because bind casts the root to that class; getRoot hands it back with
   * the same type.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final CardView bannerTypeLayout;

  @NonNull
  public final CardView brandCard;

  @NonNull
  public final TagViewGroup brandCategories;

  @NonNull
  public final ProductImageView brandCenterImage;

  @NonNull
  public final ProductImageView brandLeftImage;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final ProductImageView brandRightImage;

  @NonNull
  public final OptionsView brandShortcut;

  @NonNull
  public final ConstraintLayout brandTypeLayout;

  @NonNull
  public final ImageButton buttonFavorites;

  @NonNull
  public final ProductImageView categoryImage;

  @NonNull
  public final MaterialCardView categoryImageCard;

  @NonNull
  public final TagViewGroup categoryMedBig;

  @NonNull
  public final TextView categoryMore;

  @NonNull
  public final TextView categorySmall;

  @NonNull
  public final TextView categorySub;

  @NonNull
  public final CardView categoryTypeLayout;

  @NonNull
  public final NewLineByItemView deliveryInfo;

  @NonNull
  public final TextView prdFlag;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final ConstraintLayout productTypeLayout;

  @NonNull
  public final View spaceTop;

  @NonNull
  public final TextView textTitle;

  /**
   * videoView and videoViewProduct share a type but are found under different ids, videoView and
   * videoViewProduct, so they are two separate players in the tree.
   */
  @NonNull
  public final ProductGridVideoPlayer videoView;

  @NonNull
  public final ProductGridVideoPlayer videoViewProduct;

  @NonNull
  public final BenefitsView viewBenefits;

  @NonNull
  public final OptionsView viewOptions;

  @NonNull
  public final PriceView viewPrice;

  @NonNull
  public final ProductImageView viewProductImage;

  @NonNull
  public final TagViewGroup viewPromotions;

  @NonNull
  public final RankingView viewRank;

  @NonNull
  public final RatingView viewRating;

  @NonNull
  public final ShippingOriginView viewShipping;

  @NonNull
  public final SwatchView viewSwatch;

  /**
   * Parameter order matches the argument list in bind. Many parameters share a type: six TextView,
   * five ProductImageView, three TagViewGroup, three CardView, three ConstraintLayout, and two
   * each of GlideImageView, OptionsView and ProductGridVideoPlayer. Swapping two arguments of the
   * same type still compiles but binds each field to the other view, and nothing here checks for
   * that.
   */
  public CellPuiProductGridStandardBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView badgeImage, @NonNull GlideImageView bannerImage,
      @NonNull CardView bannerTypeLayout, @NonNull CardView brandCard,
      @NonNull TagViewGroup brandCategories, @NonNull ProductImageView brandCenterImage,
      @NonNull ProductImageView brandLeftImage, @NonNull TextView brandName,
      @NonNull ProductImageView brandRightImage, @NonNull OptionsView brandShortcut,
      @NonNull ConstraintLayout brandTypeLayout, @NonNull ImageButton buttonFavorites,
      @NonNull ProductImageView categoryImage, @NonNull MaterialCardView categoryImageCard,
      @NonNull TagViewGroup categoryMedBig, @NonNull TextView categoryMore,
      @NonNull TextView categorySmall, @NonNull TextView categorySub,
      @NonNull CardView categoryTypeLayout, @NonNull NewLineByItemView deliveryInfo,
      @NonNull TextView prdFlag, @NonNull ConstraintLayout productLayout,
      @NonNull ConstraintLayout productTypeLayout, @NonNull View spaceTop,
      @NonNull TextView textTitle, @NonNull ProductGridVideoPlayer videoView,
      @NonNull ProductGridVideoPlayer videoViewProduct, @NonNull BenefitsView viewBenefits,
      @NonNull OptionsView viewOptions, @NonNull PriceView viewPrice,
      @NonNull ProductImageView viewProductImage, @NonNull TagViewGroup viewPromotions,
      @NonNull RankingView viewRank, @NonNull RatingView viewRating,
      @NonNull ShippingOriginView viewShipping, @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.bannerImage = bannerImage;
    this.bannerTypeLayout = bannerTypeLayout;
    this.brandCard = brandCard;
    this.brandCategories = brandCategories;
    this.brandCenterImage = brandCenterImage;
    this.brandLeftImage = brandLeftImage;
    this.brandName = brandName;
    this.brandRightImage = brandRightImage;
    this.brandShortcut = brandShortcut;
    this.brandTypeLayout = brandTypeLayout;
    this.buttonFavorites = buttonFavorites;
    this.categoryImage = categoryImage;
    this.categoryImageCard = categoryImageCard;
    this.categoryMedBig = categoryMedBig;
    this.categoryMore = categoryMore;
    this.categorySmall = categorySmall;
    this.categorySub = categorySub;
    this.categoryTypeLayout = categoryTypeLayout;
    this.deliveryInfo = deliveryInfo;
    this.prdFlag = prdFlag;
    this.productLayout = productLayout;
    this.productTypeLayout = productTypeLayout;
    this.spaceTop = spaceTop;
    this.textTitle = textTitle;
    this.videoView = videoView;
    this.videoViewProduct = videoViewProduct;
    this.viewBenefits = viewBenefits;
    this.viewOptions = viewOptions;
    this.viewPrice = viewPrice;
    this.viewProductImage = viewProductImage;
    this.viewPromotions = viewPromotions;
    this.viewRank = viewRank;
    this.viewRating = viewRating;
    this.viewShipping = viewShipping;
    this.viewSwatch = viewSwatch;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    // Narrows the View return type declared by ViewBinding to PuiFrameLayout, so callers get the
    // frame type without casting.
    return rootView;
  }

  @NonNull
  public static CellPuiProductGridStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not applied until
    // some later container gives it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductGridStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only supplies layout params; attaching happens just
    // below. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_product_grid_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind. If bind throws, a root that was attached above stays in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CellPuiProductGridStandardBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // That is the value named in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // badge_image and view_swatch are absent, the message names badge_image and view_swatch is
      // never looked up.
      id = ViewIds.badge_image;
      // findChildViewById searches the views below rootView through its children, not rootView
      // itself. It returns null when rootView is not a ViewGroup, so such a root breaks out at
      // this first lookup.
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Ids mix snake_case (badge_image) and camelCase (bannerImage), while the fields are all
      // camelCase. The id in an error message can therefore differ in spelling from the field it
      // feeds.
      id = ViewIds.bannerImage;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.bannerTypeLayout;
      CardView bannerTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.brandCard;
      CardView brandCard = ViewBindings.findChildViewById(rootView, id);
      if (brandCard == null) {
        break missingId;
      }

      id = ViewIds.brandCategories;
      TagViewGroup brandCategories = ViewBindings.findChildViewById(rootView, id);
      if (brandCategories == null) {
        break missingId;
      }

      id = ViewIds.brandCenterImage;
      ProductImageView brandCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (brandCenterImage == null) {
        break missingId;
      }

      id = ViewIds.brandLeftImage;
      ProductImageView brandLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (brandLeftImage == null) {
        break missingId;
      }

      id = ViewIds.brandName;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = ViewIds.brandRightImage;
      ProductImageView brandRightImage = ViewBindings.findChildViewById(rootView, id);
      if (brandRightImage == null) {
        break missingId;
      }

      id = ViewIds.brandShortcut;
      OptionsView brandShortcut = ViewBindings.findChildViewById(rootView, id);
      if (brandShortcut == null) {
        break missingId;
      }

      id = ViewIds.brandTypeLayout;
      ConstraintLayout brandTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTypeLayout == null) {
        break missingId;
      }

      // The field buttonFavorites is found under the id button_favorites.
      id = ViewIds.button_favorites;
      ImageButton buttonFavorites = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorites == null) {
        break missingId;
      }

      id = ViewIds.categoryImage;
      ProductImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = ViewIds.categoryImageCard;
      MaterialCardView categoryImageCard = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageCard == null) {
        break missingId;
      }

      id = ViewIds.categoryMedBig;
      TagViewGroup categoryMedBig = ViewBindings.findChildViewById(rootView, id);
      if (categoryMedBig == null) {
        break missingId;
      }

      id = ViewIds.categoryMore;
      TextView categoryMore = ViewBindings.findChildViewById(rootView, id);
      if (categoryMore == null) {
        break missingId;
      }

      id = ViewIds.categorySmall;
      TextView categorySmall = ViewBindings.findChildViewById(rootView, id);
      if (categorySmall == null) {
        break missingId;
      }

      id = ViewIds.categorySub;
      TextView categorySub = ViewBindings.findChildViewById(rootView, id);
      if (categorySub == null) {
        break missingId;
      }

      id = ViewIds.categoryTypeLayout;
      CardView categoryTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.deliveryInfo;
      NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = ViewIds.prdFlag;
      TextView prdFlag = ViewBindings.findChildViewById(rootView, id);
      if (prdFlag == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.productTypeLayout;
      ConstraintLayout productTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (productTypeLayout == null) {
        break missingId;
      }

      // spaceTop is typed as plain View, so this lookup accepts a view of any class under
      // space_top.
      id = ViewIds.space_top;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      ProductGridVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This second ProductGridVideoPlayer lookup is independent of the one above. Each id must
      // resolve on its own.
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

      id = ViewIds.view_options;
      OptionsView viewOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewOptions == null) {
        break missingId;
      }

      id = ViewIds.view_price;
      PriceView viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = ViewIds.view_product_image;
      ProductImageView viewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProductImage == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      id = ViewIds.view_rank;
      RankingView viewRank = ViewBindings.findChildViewById(rootView, id);
      if (viewRank == null) {
        break missingId;
      }

      id = ViewIds.view_rating;
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = ViewIds.view_shipping;
      ShippingOriginView viewShipping = ViewBindings.findChildViewById(rootView, id);
      if (viewShipping == null) {
        break missingId;
      }

      // view_swatch is the last lookup. Reaching the constructor call means all 36 ids resolved.
      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout comes only after every child lookup has passed. A root of
      // another class therefore throws ClassCastException rather than the missing-view
      // NullPointerException.
      return new CellPuiProductGridStandardBinding((PuiFrameLayout) rootView, badgeImage,
          bannerImage, bannerTypeLayout, brandCard, brandCategories, brandCenterImage, brandLeftImage,
          brandName, brandRightImage, brandShortcut, brandTypeLayout, buttonFavorites, categoryImage,
          categoryImageCard, categoryMedBig, categoryMore, categorySmall, categorySub,
          categoryTypeLayout, deliveryInfo, prdFlag, productLayout, productTypeLayout, spaceTop,
          textTitle, videoView, videoViewProduct, viewBenefits, viewOptions, viewPrice,
          viewProductImage, viewPromotions, viewRank, viewRating, viewShipping, viewSwatch);
    }
    // Reached only via a break. getResourceName turns the numeric id into its package:type/name
    // form for the NullPointerException thrown, which inflate passes on as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
