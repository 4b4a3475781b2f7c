/*
 * Turns one inflated layout tree into an object holding a typed, final reference to each of its
 * required views, so callers read fields instead of searching the tree each time. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up every required id under
 * that root in a fixed order, wraps two sub-trees in their own binding objects, and passes all
 * results to the constructor, which only stores them. A single missing id stops the walk and ends
 * in one exception naming that id. getRoot then gives back the root the fields were found under.
 */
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.ProductGridVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding, so code written against that interface can take this binding and call
 * getRoot. Every field is final and no method reassigns one, so an instance stays tied to the one
 * view tree it was built from; binding a fresh tree needs a new instance.
 */
public final class ProductGridRoundBasicBinding implements ViewBinding {
  /**
   * Root of the bound tree and the view getRoot returns. When built through bind, every other view
   * field is a descendant of it, because ViewBindings.findChildViewById searches below this view
   * and never matches the root itself.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView adInfo;

  @NonNull
  public final AppCompatTextView bannerBottomText;

  /**
   * Typed as plain View, like officialSellerIcon, storeDivider and topSpace, so only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View bannerDivider;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final TextView bannerSubText;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final CardView bannerTypeLayout;

  /**
   * A ConstraintLayout Barrier: it takes no space of its own and moves to the outermost edge of
   * the views it references, so views constrained to it follow whichever of those is largest.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ShapeableImageView brandAdultImage;

  @NonNull
  public final RankBadgeView brandBadgeView;

  @NonNull
  public final CardView brandCard;

  @NonNull
  public final GlideImageView brandImage;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final EllipsizeNoneTextView brandSubText;

  @NonNull
  public final EllipsizeNoneTextView brandText;

  @NonNull
  public final ConstraintLayout brandTypeLayout;

  @NonNull
  public final FrameLayout dynamicElementFrame;

  /**
   * Not a view but the binding of an included sub-tree, made by MonthlyDiscountBinding.bind on the
   * view found under ViewIds.layoutDiscount; that view itself is not kept as a field here, only
   * this binding object.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  /**
   * A ConstraintLayout Guideline: an invisible reference line that draws nothing and only serves
   * as an anchor for constraints of other views, as rightGuideline does too.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * Like layoutDiscount, holds a nested binding made by MaxDiscountBinding.bind rather than the
   * included view itself.
   */
  @NonNull
  public final MaxDiscountBinding maxDiscountLayout;

  @NonNull
  public final View officialSellerIcon;

  @NonNull
  public final LinearLayout officialSellerLabel;

  @NonNull
  public final TextView officialSellerLabelText;

  /**
   * A ConstraintLayout Group; setting its visibility or elevation applies that value to every view
   * it references, so changing this one field can show or hide several views at once, and setting
   * one of those views directly may be overridden by the Group.
   */
  @NonNull
  public final Group officialSellerLayout;

  @NonNull
  public final TextView officialSellerStore;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final CardView productImageContainer;

  @NonNull
  public final ImageView productImageFilter;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final ConstraintLayout productTypeLayout;

  @NonNull
  public final RankBadgeView rankBadgeView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ShapeableImageView storeAdultImage;

  /**
   * Second Barrier, found under ViewIds.store_barrier; like bottomBarrier it only positions other
   * views and shows nothing.
   */
  @NonNull
  public final Barrier storeBarrier;

  @NonNull
  public final FrameLayout storeBottomLayer;

  @NonNull
  public final AppCompatTextView storeBottomText;

  @NonNull
  public final View storeDivider;

  @NonNull
  public final GlideImageView storeImage;

  @NonNull
  public final FrameLayout storeImageCard;

  @NonNull
  public final TagViewGroup storeMedBig;

  @NonNull
  public final AppCompatImageView storeQuotes;

  @NonNull
  public final TextView storeSubText;

  @NonNull
  public final TextView storeText;

  @NonNull
  public final ConstraintLayout storeTypeInnerLayout;

  @NonNull
  public final CardView storeTypeLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View topSpace;

  @NonNull
  public final ProductGridVideoPlayer videoViewProduct;

  @NonNull
  public final BenefitsView viewBenefits;

  @NonNull
  public final ProductImageView viewProductImage;

  @NonNull
  public final TagViewGroup viewPromotions;

  @NonNull
  public final RatingView viewRating;

  @NonNull
  public final ShippingOriginView viewShipping;

  @NonNull
  public final TextView watcherView;

  /**
   * Stores each argument unchanged and checks nothing; the NonNull marks are annotations only and
   * are not enforced at runtime. Many parameters share a type, for example nine are TextView, so
   * an argument passed in the wrong slot still compiles yet binds the wrong view; keep this
   * parameter order, the assignments below and the call at the end of bind in step.
   */
  public ProductGridRoundBasicBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView adInfo,
      @NonNull AppCompatTextView bannerBottomText, @NonNull View bannerDivider,
      @NonNull GlideImageView bannerImage, @NonNull TextView bannerSubText,
      @NonNull TextView bannerText, @NonNull CardView bannerTypeLayout,
      @NonNull Barrier bottomBarrier, @NonNull ShapeableImageView brandAdultImage,
      @NonNull RankBadgeView brandBadgeView, @NonNull CardView brandCard,
      @NonNull GlideImageView brandImage, @NonNull TextView brandName,
      @NonNull EllipsizeNoneTextView brandSubText, @NonNull EllipsizeNoneTextView brandText,
      @NonNull ConstraintLayout brandTypeLayout, @NonNull FrameLayout dynamicElementFrame,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull Guideline leftGuideline,
      @NonNull MaxDiscountBinding maxDiscountLayout, @NonNull View officialSellerIcon,
      @NonNull LinearLayout officialSellerLabel, @NonNull TextView officialSellerLabelText,
      @NonNull Group officialSellerLayout, @NonNull TextView officialSellerStore,
      @NonNull AppCompatTextView price, @NonNull CardView productImageContainer,
      @NonNull ImageView productImageFilter, @NonNull ConstraintLayout productLayout,
      @NonNull ConstraintLayout productTypeLayout, @NonNull RankBadgeView rankBadgeView,
      @NonNull Guideline rightGuideline, @NonNull ShapeableImageView storeAdultImage,
      @NonNull Barrier storeBarrier, @NonNull FrameLayout storeBottomLayer,
      @NonNull AppCompatTextView storeBottomText, @NonNull View storeDivider,
      @NonNull GlideImageView storeImage, @NonNull FrameLayout storeImageCard,
      @NonNull TagViewGroup storeMedBig, @NonNull AppCompatImageView storeQuotes,
      @NonNull TextView storeSubText, @NonNull TextView storeText,
      @NonNull ConstraintLayout storeTypeInnerLayout, @NonNull CardView storeTypeLayout,
      @NonNull TextView textTitle, @NonNull View topSpace,
      @NonNull ProductGridVideoPlayer videoViewProduct, @NonNull BenefitsView viewBenefits,
      @NonNull ProductImageView viewProductImage, @NonNull TagViewGroup viewPromotions,
      @NonNull RatingView viewRating, @NonNull ShippingOriginView viewShipping,
      @NonNull TextView watcherView) {
    this.rootView = rootView;
    this.adInfo = adInfo;
    this.bannerBottomText = bannerBottomText;
    this.bannerDivider = bannerDivider;
    this.bannerImage = bannerImage;
    this.bannerSubText = bannerSubText;
    this.bannerText = bannerText;
    this.bannerTypeLayout = bannerTypeLayout;
    this.bottomBarrier = bottomBarrier;
    this.brandAdultImage = brandAdultImage;
    this.brandBadgeView = brandBadgeView;
    this.brandCard = brandCard;
    this.brandImage = brandImage;
    this.brandName = brandName;
    this.brandSubText = brandSubText;
    this.brandText = brandText;
    this.brandTypeLayout = brandTypeLayout;
    this.dynamicElementFrame = dynamicElementFrame;
    this.layoutDiscount = layoutDiscount;
    this.leftGuideline = leftGuideline;
    this.maxDiscountLayout = maxDiscountLayout;
    this.officialSellerIcon = officialSellerIcon;
    this.officialSellerLabel = officialSellerLabel;
    this.officialSellerLabelText = officialSellerLabelText;
    this.officialSellerLayout = officialSellerLayout;
    this.officialSellerStore = officialSellerStore;
    this.price = price;
    this.productImageContainer = productImageContainer;
    this.productImageFilter = productImageFilter;
    this.productLayout = productLayout;
    this.productTypeLayout = productTypeLayout;
    this.rankBadgeView = rankBadgeView;
    this.rightGuideline = rightGuideline;
    this.storeAdultImage = storeAdultImage;
    this.storeBarrier = storeBarrier;
    this.storeBottomLayer = storeBottomLayer;
    this.storeBottomText = storeBottomText;
    this.storeDivider = storeDivider;
    this.storeImage = storeImage;
    this.storeImageCard = storeImageCard;
    this.storeMedBig = storeMedBig;
    this.storeQuotes = storeQuotes;
    this.storeSubText = storeSubText;
    this.storeText = storeText;
    this.storeTypeInnerLayout = storeTypeInnerLayout;
    this.storeTypeLayout = storeTypeLayout;
    this.textTitle = textTitle;
    this.topSpace = topSpace;
    this.videoViewProduct = videoViewProduct;
    this.viewBenefits = viewBenefits;
    this.viewProductImage = viewProductImage;
    this.viewPromotions = viewPromotions;
    this.viewRating = viewRating;
    this.viewShipping = viewShipping;
    this.watcherView = watcherView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attachment. With a null parent
   * the inflater creates no layout params for the root, so layout attributes on the layout's root
   * element are dropped and the root takes whatever params it is later added with.
   */
  @NonNull
  public static ProductGridRoundBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly; with false, parent may be null and is only used for layout params.
   */
  @NonNull
  public static ProductGridRoundBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: parent, if given, still supplies
    // layout params for the root, and the call returns the layout's own root, whereas passing true
    // would return parent and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.cell_pui_product_grid_round_basic, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind throws, root has already been added to
      // parent.
      parent.addView(root);
    }
    // bind() throws NullPointerException if the inflated tree lacks a required id, and inflate
    // passes that on.
    return bind(root);
  }

  /**
   * This resolves all required views under rootView. It throws NullPointerException when
   * any one of them is absent. rootView must be the root of this layout, because it is cast to
   * PuiFrameLayout once every lookup succeeds.
   */
  @NonNull
  public static ProductGridRoundBasicBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null, and the code after the block reads it to build the message.
    int id;
    // Labeled block used as a single failure exit: each check breaks to the statement after the
    // block, and only the return at the block's end avoids the throw. Lookups stop at the first
    // miss, so the exception reports one id even when several are missing; for example, if adInfo
    // is found but bannerBottomText is not, id was last set to ViewIds.bannerBottomText and no
    // later lookup runs.
    missingId: {
      id = ViewIds.ad_info;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root fails here
      // at the first id. Its generic result is checked against the declared type at this
      // assignment, so a view with the right id but an incompatible class throws
      // ClassCastException rather than taking the missing-id path.
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = ViewIds.bannerBottomText;
      AppCompatTextView bannerBottomText = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomText == null) {
        break missingId;
      }

      id = ViewIds.bannerDivider;
      View bannerDivider = ViewBindings.findChildViewById(rootView, id);
      if (bannerDivider == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.bannerSubText;
      TextView bannerSubText = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubText == null) {
        break missingId;
      }

      id = ViewIds.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = ViewIds.bannerTypeLayout;
      CardView bannerTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ViewIds.brandAdultImage;
      ShapeableImageView brandAdultImage = ViewBindings.findChildViewById(rootView, id);
      if (brandAdultImage == null) {
        break missingId;
      }

      id = ViewIds.brandBadgeView;
      RankBadgeView brandBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (brandBadgeView == null) {
        break missingId;
      }

      id = ViewIds.brandCard;
      CardView brandCard = ViewBindings.findChildViewById(rootView, id);
      if (brandCard == null) {
        break missingId;
      }

      id = ViewIds.brandImage;
      GlideImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      // The id constant's naming style differs from the field name; callers only see the field, so
      // renaming either side means updating this lookup.
      id = ViewIds.brand_name;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = ViewIds.brandSubText;
      EllipsizeNoneTextView brandSubText = ViewBindings.findChildViewById(rootView, id);
      if (brandSubText == null) {
        break missingId;
      }

      id = ViewIds.brandText;
      EllipsizeNoneTextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = ViewIds.brandTypeLayout;
      ConstraintLayout brandTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.dynamicElementFrame;
      FrameLayout dynamicElementFrame = ViewBindings.findChildViewById(rootView, id);
      if (dynamicElementFrame == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      // Found as a plain View because only its sub-tree is used; the next line wraps it and this
      // reference is then dropped.
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // Binds the included sub-tree right away, before the remaining lookups; anything this call
      // throws leaves bind at once, skipping the later checks and the missing-id message below.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // Same two-step pattern as layoutDiscount: find the included root under this layout's root,
      // then bind inside it.
      MaxDiscountBinding binding_maxDiscountLayout = MaxDiscountBinding.bind(maxDiscountLayout);

      id = ViewIds.official_seller_icon;
      View officialSellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerIcon == null) {
        break missingId;
      }

      id = ViewIds.official_seller_label;
      LinearLayout officialSellerLabel = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerLabel == null) {
        break missingId;
      }

      id = ViewIds.official_seller_label_text;
      TextView officialSellerLabelText = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerLabelText == null) {
        break missingId;
      }

      id = ViewIds.official_seller_layout;
      // A Group is found like any view, so removing it from the layout makes this lookup fail even
      // though it draws nothing.
      Group officialSellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerLayout == null) {
        break missingId;
      }

      id = ViewIds.official_seller_store;
      TextView officialSellerStore = ViewBindings.findChildViewById(rootView, id);
      if (officialSellerStore == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_image_container;
      CardView productImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (productImageContainer == null) {
        break missingId;
      }

      id = ViewIds.productImageFilter;
      ImageView productImageFilter = ViewBindings.findChildViewById(rootView, id);
      if (productImageFilter == null) {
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

      id = ViewIds.rankBadgeView;
      RankBadgeView rankBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeView == null) {
        break missingId;
      }

      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = ViewIds.storeAdultImage;
      ShapeableImageView storeAdultImage = ViewBindings.findChildViewById(rootView, id);
      if (storeAdultImage == null) {
        break missingId;
      }

      id = ViewIds.store_barrier;
      Barrier storeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (storeBarrier == null) {
        break missingId;
      }

      id = ViewIds.storeBottomLayer;
      FrameLayout storeBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (storeBottomLayer == null) {
        break missingId;
      }

      id = ViewIds.storeBottomText;
      AppCompatTextView storeBottomText = ViewBindings.findChildViewById(rootView, id);
      if (storeBottomText == null) {
        break missingId;
      }

      id = ViewIds.storeDivider;
      View storeDivider = ViewBindings.findChildViewById(rootView, id);
      if (storeDivider == null) {
        break missingId;
      }

      id = ViewIds.storeImage;
      GlideImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = ViewIds.storeImageCard;
      FrameLayout storeImageCard = ViewBindings.findChildViewById(rootView, id);
      if (storeImageCard == null) {
        break missingId;
      }

      id = ViewIds.storeMedBig;
      TagViewGroup storeMedBig = ViewBindings.findChildViewById(rootView, id);
      if (storeMedBig == null) {
        break missingId;
      }

      id = ViewIds.storeQuotes;
      AppCompatImageView storeQuotes = ViewBindings.findChildViewById(rootView, id);
      if (storeQuotes == null) {
        break missingId;
      }

      id = ViewIds.storeSubText;
      TextView storeSubText = ViewBindings.findChildViewById(rootView, id);
      if (storeSubText == null) {
        break missingId;
      }

      id = ViewIds.storeText;
      TextView storeText = ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      id = ViewIds.storeTypeInnerLayout;
      ConstraintLayout storeTypeInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeTypeInnerLayout == null) {
        break missingId;
      }

      id = ViewIds.storeTypeLayout;
      CardView storeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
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

      id = ViewIds.viewProductImage;
      ProductImageView viewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProductImage == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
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

      // Last lookup; reaching the return below means every required id resolved and both nested
      // bindings were built.
      id = ViewIds.watcherView;
      TextView watcherView = ViewBindings.findChildViewById(rootView, id);
      if (watcherView == null) {
        break missingId;
      }

      // The cast is the only check on rootView's own class and runs last: a root of another class
      // can pass every lookup yet throws ClassCastException here, not the NullPointerException
      // below. Arguments follow the constructor's parameter order, with the two nested bindings in
      // place of their raw views.
      return new ProductGridRoundBasicBinding((PuiFrameLayout) rootView, adInfo, bannerBottomText,
          bannerDivider, bannerImage, bannerSubText, bannerText, bannerTypeLayout, bottomBarrier,
          brandAdultImage, brandBadgeView, brandCard, brandImage, brandName, brandSubText, brandText,
          brandTypeLayout, dynamicElementFrame, binding_layoutDiscount, leftGuideline,
          binding_maxDiscountLayout, officialSellerIcon, officialSellerLabel,
          officialSellerLabelText, officialSellerLayout, officialSellerStore, price,
          productImageContainer, productImageFilter, productLayout, productTypeLayout,
          rankBadgeView, rightGuideline, storeAdultImage, storeBarrier, storeBottomLayer,
          storeBottomText, storeDivider, storeImage, storeImageCard, storeMedBig, storeQuotes,
          storeSubText, storeText, storeTypeInnerLayout, storeTypeLayout, textTitle, topSpace,
          videoViewProduct, viewBenefits, viewProductImage, viewPromotions, viewRating,
          viewShipping, watcherView);
    }
    // Reached only through a break, so id is the first lookup that failed. getResourceName gives
    // the package:type/entry form of the id, which identifies the missing view in a crash report
    // better than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so no signature declares it and callers of bind or either inflate
    // need no try block; a caller that catches it gets no binding, only this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
