/*
 * Gives typed access to every named view of the product detail cell layout, whose root is a
 * FrameLayout. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind looks up each child by id in a fixed order, wraps the review stars subtree in its own
 * ReviewStarsBinding, and calls the constructor only when every lookup has succeeded. The result
 * cannot be changed afterwards: each field is final and set once, and getRoot returns the same
 * root that was bound.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.productDetail.core.ui.discount.ProductDiscountView;
import com.renvadex.productDetail.view.ProductCouponTooltipView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.text.SelectableTextView;
import com.renvadex.view.text.StrokableTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ProductDetailCellBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; every child field below refers to a view
   * inside this tree, so replacing the tree means calling bind again on the new root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView best_tag;

  @NonNull
  public final TouchEffectLinearLayout best_tag_layer;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final ImageView brandMoreImageView;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final TouchEffectLinearLayout brandTitleLayout;

  /**
   * TouchEffectTextView and TouchEffectLinearLayout fields are declared with their own classes, so
   * the views at these ids in the layout must be instances of them; a plain TextView there fails
   * the typed lookup in bind.
   */
  @NonNull
  public final TouchEffectTextView couponDownload;

  @NonNull
  public final ProductCouponTooltipView couponTooltipView;

  @NonNull
  public final LinearLayout detail_layout;

  @NonNull
  public final TouchEffectTextView discountCouponTextView;

  @NonNull
  public final ImageView discountRefreshImageView;

  @NonNull
  public final ImageView discountToggleImageView;

  @NonNull
  public final LinearLayout extraDiscountLayout;

  @NonNull
  public final TextView extraDiscountTextView;

  @NonNull
  public final ImageView firstAttributeImageView;

  @NonNull
  public final ImageButton imgLowestPriceMoreInfo;

  @NonNull
  public final TextView labelSellCaptionP1;

  @NonNull
  public final TextView labelSellCaptionP12;

  @NonNull
  public final TextView labelSellCaptionP2;

  @NonNull
  public final TextView labelSellCaptionT;

  @NonNull
  public final TextView maxDiscountDescriptionTextView;

  /**
   * maxDiscountLayout is typed ConstraintLayout and maxDiscountPriceLayout FlexboxLayout, unlike
   * the LinearLayout containers around them, so changing either container class in the layout
   * means changing the field, the constructor parameter and the lookup type together.
   */
  @NonNull
  public final ConstraintLayout maxDiscountLayout;

  @NonNull
  public final TextView maxDiscountPercentTextView;

  @NonNull
  public final FlexboxLayout maxDiscountPriceLayout;

  @NonNull
  public final TextView maxDiscountPriceUnitTextView;

  @NonNull
  public final ImageView maxDiscountSkeletonImageView;

  @NonNull
  public final TextView maxDiscountTextView;

  @NonNull
  public final ImageView middleAttributeImageView;

  /**
   * oprice, opriceWon, rsvPrice and rsvPriceWon are all StrokableTextView rather than TextView, so
   * those four ids must keep that class in the layout.
   */
  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final LinearLayout opriceLayout;

  @NonNull
  public final StrokableTextView opriceWon;

  @NonNull
  public final TextView originTextView;

  @NonNull
  public final LinearLayout prd_detail_layout;

  @NonNull
  public final FlowLayout prd_detail_top_layout;

  @NonNull
  public final LinearLayout prefixLabelArea;

  @NonNull
  public final TextView prefixPriceText;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceArea;

  @NonNull
  public final TextView priceDescriptionBottom;

  @NonNull
  public final LinearLayout price_layout;

  @NonNull
  public final TextView priceNotice;

  @NonNull
  public final ImageView priceSalePriceGuideButton;

  @NonNull
  public final TextView priceWon;

  /**
   * ProductDiscountView and ProductCouponTooltipView are custom views from the product detail
   * packages; the binding only holds them and leaves all of their setup to callers.
   */
  @NonNull
  public final ProductDiscountView productDiscountView;

  @NonNull
  public final ImageView reviewEventBulletImageView;

  @NonNull
  public final LinearLayout reviewEventLayout;

  @NonNull
  public final StrokableTextView rsvPrice;

  @NonNull
  public final LinearLayout rsvPriceLayout;

  @NonNull
  public final StrokableTextView rsvPriceWon;

  @NonNull
  public final ImageView salePriceGuideButton;

  /**
   * Unlike every other child field, this holds a nested binding, not a view. bind finds the
   * subtree at the satisfy_layout id and passes it to ReviewStarsBinding.bind, so the stars' own
   * views are reached through this object, for example satisfyLayout.getRoot() for the container
   * itself.
   */
  @NonNull
  public final ReviewStarsBinding satisfyLayout;

  @NonNull
  public final TextView sellState;

  @NonNull
  public final TextView special_text;

  @NonNull
  public final LinearLayout specialTextArea;

  /**
   * subTitle and title are the only two fields of the SelectableTextView type.
   */
  @NonNull
  public final SelectableTextView subTitle;

  @NonNull
  public final TextView textLowestPriceDiscountInfo;

  @NonNull
  public final TextView textLowestPriceInfo;

  @NonNull
  public final SelectableTextView title;

  /**
   * Stores the already resolved views without checking them; bind calls it with every lookup
   * result. Parameters follow the same order as the fields, and many neighbouring ones are plain
   * TextView, ImageView or LinearLayout. A positional mix-up such as passing price where priceWon
   * belongs still compiles and only shows up as wrong content on screen.
   */
  public ProductDetailCellBinding(@NonNull FrameLayout rootView, @NonNull TextView best_tag,
      @NonNull TouchEffectLinearLayout best_tag_layer, @NonNull ImageView brandIconImageView,
      @NonNull ImageView brandMoreImageView, @NonNull TextView brandNameTextView,
      @NonNull TouchEffectLinearLayout brandTitleLayout, @NonNull TouchEffectTextView couponDownload,
      @NonNull ProductCouponTooltipView couponTooltipView, @NonNull LinearLayout detail_layout,
      @NonNull TouchEffectTextView discountCouponTextView,
      @NonNull ImageView discountRefreshImageView, @NonNull ImageView discountToggleImageView,
      @NonNull LinearLayout extraDiscountLayout, @NonNull TextView extraDiscountTextView,
      @NonNull ImageView firstAttributeImageView, @NonNull ImageButton imgLowestPriceMoreInfo,
      @NonNull TextView labelSellCaptionP1, @NonNull TextView labelSellCaptionP12,
      @NonNull TextView labelSellCaptionP2, @NonNull TextView labelSellCaptionT,
      @NonNull TextView maxDiscountDescriptionTextView,
      @NonNull ConstraintLayout maxDiscountLayout, @NonNull TextView maxDiscountPercentTextView,
      @NonNull FlexboxLayout maxDiscountPriceLayout,
      @NonNull TextView maxDiscountPriceUnitTextView,
      @NonNull ImageView maxDiscountSkeletonImageView, @NonNull TextView maxDiscountTextView,
      @NonNull ImageView middleAttributeImageView, @NonNull StrokableTextView oprice,
      @NonNull LinearLayout opriceLayout, @NonNull StrokableTextView opriceWon,
      @NonNull TextView originTextView, @NonNull LinearLayout prd_detail_layout,
      @NonNull FlowLayout prd_detail_top_layout, @NonNull LinearLayout prefixLabelArea,
      @NonNull TextView prefixPriceText, @NonNull TextView price,
      @NonNull LinearLayout priceArea, @NonNull TextView priceDescriptionBottom,
      @NonNull LinearLayout price_layout, @NonNull TextView priceNotice,
      @NonNull ImageView priceSalePriceGuideButton, @NonNull TextView priceWon,
      @NonNull ProductDiscountView productDiscountView,
      @NonNull ImageView reviewEventBulletImageView, @NonNull LinearLayout reviewEventLayout,
      @NonNull StrokableTextView rsvPrice, @NonNull LinearLayout rsvPriceLayout,
      @NonNull StrokableTextView rsvPriceWon, @NonNull ImageView salePriceGuideButton,
      @NonNull ReviewStarsBinding satisfyLayout, @NonNull TextView sellState,
      @NonNull TextView special_text, @NonNull LinearLayout specialTextArea,
      @NonNull SelectableTextView subTitle, @NonNull TextView textLowestPriceDiscountInfo,
      @NonNull TextView textLowestPriceInfo, @NonNull SelectableTextView title) {
    this.rootView = rootView;
    this.best_tag = best_tag;
    this.best_tag_layer = best_tag_layer;
    this.brandIconImageView = brandIconImageView;
    this.brandMoreImageView = brandMoreImageView;
    this.brandNameTextView = brandNameTextView;
    this.brandTitleLayout = brandTitleLayout;
    this.couponDownload = couponDownload;
    this.couponTooltipView = couponTooltipView;
    this.detail_layout = detail_layout;
    this.discountCouponTextView = discountCouponTextView;
    this.discountRefreshImageView = discountRefreshImageView;
    this.discountToggleImageView = discountToggleImageView;
    this.extraDiscountLayout = extraDiscountLayout;
    this.extraDiscountTextView = extraDiscountTextView;
    this.firstAttributeImageView = firstAttributeImageView;
    this.imgLowestPriceMoreInfo = imgLowestPriceMoreInfo;
    this.labelSellCaptionP1 = labelSellCaptionP1;
    this.labelSellCaptionP12 = labelSellCaptionP12;
    this.labelSellCaptionP2 = labelSellCaptionP2;
    this.labelSellCaptionT = labelSellCaptionT;
    this.maxDiscountDescriptionTextView = maxDiscountDescriptionTextView;
    this.maxDiscountLayout = maxDiscountLayout;
    this.maxDiscountPercentTextView = maxDiscountPercentTextView;
    this.maxDiscountPriceLayout = maxDiscountPriceLayout;
    this.maxDiscountPriceUnitTextView = maxDiscountPriceUnitTextView;
    this.maxDiscountSkeletonImageView = maxDiscountSkeletonImageView;
    this.maxDiscountTextView = maxDiscountTextView;
    this.middleAttributeImageView = middleAttributeImageView;
    this.oprice = oprice;
    this.opriceLayout = opriceLayout;
    this.opriceWon = opriceWon;
    this.originTextView = originTextView;
    this.prd_detail_layout = prd_detail_layout;
    this.prd_detail_top_layout = prd_detail_top_layout;
    this.prefixLabelArea = prefixLabelArea;
    this.prefixPriceText = prefixPriceText;
    this.price = price;
    this.priceArea = priceArea;
    this.priceDescriptionBottom = priceDescriptionBottom;
    this.price_layout = price_layout;
    this.priceNotice = priceNotice;
    this.priceSalePriceGuideButton = priceSalePriceGuideButton;
    this.priceWon = priceWon;
    this.productDiscountView = productDiscountView;
    this.reviewEventBulletImageView = reviewEventBulletImageView;
    this.reviewEventLayout = reviewEventLayout;
    this.rsvPrice = rsvPrice;
    this.rsvPriceLayout = rsvPriceLayout;
    this.rsvPriceWon = rsvPriceWon;
    this.salePriceGuideButton = salePriceGuideButton;
    this.satisfyLayout = satisfyLayout;
    this.sellState = sellState;
    this.special_text = special_text;
    this.specialTextArea = specialTextArea;
    this.subTitle = subTitle;
    this.textLowestPriceDiscountInfo = textLowestPriceDiscountInfo;
    this.textLowestPriceInfo = textLowestPriceInfo;
    this.title = title;
  }

  /**
   * Returns the FrameLayout itself rather than a plain View, narrowing the ViewBinding return
   * type, so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root is inflated with no parent to resolve its layout_
   * attributes against, so the root's layout parameters from the XML are dropped; callers that add
   * the view later must supply their own.
   */
  public static ProductDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build the root's LayoutParams even though
   * attachToRoot is false, so the XML sizing of the root is kept whether or not it is attached.
   */
  public static ProductDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than parent;
    // bind needs that root, and attaching is done by hand just below.
    View root = inflater.inflate(com.renvadex.LayoutIds.pcell_cell_detail_e, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required child, bind throws here, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Each child is resolved with ViewBindings.findChildViewById. It searches the root's children
   * and their subtrees but never matches the root itself, and it returns null for a root that is
   * not a ViewGroup, so such a root fails at the first lookup, best_tag. The labelled block lets
   * any failed lookup jump straight to the error path with a single break.
   */
  public static ProductDetailCellBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before every lookup, so at the error path it
    // always holds the id of the lookup that returned null.
    int id;
    missingId: {
      // When two views under the root share an id, findViewById returns the first one its
      // depth-first traversal reaches, so a duplicated id binds to whichever copy comes first in
      // the tree.
      id = com.renvadex.ViewIds.best_tag;
      TextView best_tag = ViewBindings.findChildViewById(rootView, id);
      if (best_tag == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.best_tag_layer;
      TouchEffectLinearLayout best_tag_layer = ViewBindings.findChildViewById(rootView, id);
      if (best_tag_layer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.brandIconImageView;
      ImageView brandIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandIconImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.brandMoreImageView;
      ImageView brandMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandMoreImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.brandNameTextView;
      TextView brandNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.brandTitleLayout;
      TouchEffectLinearLayout brandTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTitleLayout == null) {
        break missingId;
      }

      // Worked example: if couponDownload is missing, the six lookups above succeed and this one
      // returns null. The break leaves id holding couponDownload's id, and the fifty-one lookups
      // after it never run, so only the first missing view is ever reported.
      id = com.renvadex.ViewIds.couponDownload;
      TouchEffectTextView couponDownload = ViewBindings.findChildViewById(rootView, id);
      if (couponDownload == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.couponTooltipView;
      ProductCouponTooltipView couponTooltipView = ViewBindings.findChildViewById(rootView, id);
      if (couponTooltipView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.detail_layout;
      LinearLayout detail_layout = ViewBindings.findChildViewById(rootView, id);
      if (detail_layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.discountCouponTextView;
      TouchEffectTextView discountCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountCouponTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.discountRefreshImageView;
      ImageView discountRefreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountRefreshImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.discountToggleImageView;
      ImageView discountToggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountToggleImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.extraDiscountLayout;
      LinearLayout extraDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraDiscountLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.extraDiscountTextView;
      TextView extraDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraDiscountTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.firstAttributeImageView;
      ImageView firstAttributeImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstAttributeImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.imgLowestPriceMoreInfo;
      ImageButton imgLowestPriceMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgLowestPriceMoreInfo == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.labelSellCaptionP1;
      TextView labelSellCaptionP1 = ViewBindings.findChildViewById(rootView, id);
      if (labelSellCaptionP1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.labelSellCaptionP12;
      TextView labelSellCaptionP12 = ViewBindings.findChildViewById(rootView, id);
      if (labelSellCaptionP12 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.labelSellCaptionP2;
      TextView labelSellCaptionP2 = ViewBindings.findChildViewById(rootView, id);
      if (labelSellCaptionP2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.labelSellCaptionT;
      TextView labelSellCaptionT = ViewBindings.findChildViewById(rootView, id);
      if (labelSellCaptionT == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountDescriptionTextView;
      TextView maxDiscountDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountDescriptionTextView == null) {
        break missingId;
      }

      // findChildViewById is generic and its result is cast to the declared type at this
      // assignment, so a view of another class at maxDiscountLayout throws ClassCastException here
      // instead of reaching the missing-view path.
      id = com.renvadex.ViewIds.maxDiscountLayout;
      ConstraintLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountPercentTextView;
      TextView maxDiscountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPercentTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountPriceLayout;
      FlexboxLayout maxDiscountPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountPriceUnitTextView;
      TextView maxDiscountPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceUnitTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountSkeletonImageView;
      ImageView maxDiscountSkeletonImageView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountSkeletonImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.maxDiscountTextView;
      TextView maxDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.middleAttributeImageView;
      ImageView middleAttributeImageView = ViewBindings.findChildViewById(rootView, id);
      if (middleAttributeImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.opriceLayout;
      LinearLayout opriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (opriceLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.opriceWon;
      StrokableTextView opriceWon = ViewBindings.findChildViewById(rootView, id);
      if (opriceWon == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.originTextView;
      TextView originTextView = ViewBindings.findChildViewById(rootView, id);
      if (originTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prd_detail_layout;
      LinearLayout prd_detail_layout = ViewBindings.findChildViewById(rootView, id);
      if (prd_detail_layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prd_detail_top_layout;
      FlowLayout prd_detail_top_layout = ViewBindings.findChildViewById(rootView, id);
      if (prd_detail_top_layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prefixLabelArea;
      LinearLayout prefixLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (prefixLabelArea == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prefixPriceText;
      TextView prefixPriceText = ViewBindings.findChildViewById(rootView, id);
      if (prefixPriceText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceArea;
      LinearLayout priceArea = ViewBindings.findChildViewById(rootView, id);
      if (priceArea == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceDescriptionBottom;
      TextView priceDescriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (priceDescriptionBottom == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.price_layout;
      LinearLayout price_layout = ViewBindings.findChildViewById(rootView, id);
      if (price_layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceNotice;
      TextView priceNotice = ViewBindings.findChildViewById(rootView, id);
      if (priceNotice == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceSalePriceGuideButton;
      ImageView priceSalePriceGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (priceSalePriceGuideButton == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.productDiscountView;
      ProductDiscountView productDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.reviewEventBulletImageView;
      ImageView reviewEventBulletImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewEventBulletImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.reviewEventLayout;
      LinearLayout reviewEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewEventLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rsvPrice;
      StrokableTextView rsvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rsvPrice == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rsvPriceLayout;
      LinearLayout rsvPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rsvPriceLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rsvPriceWon;
      StrokableTextView rsvPriceWon = ViewBindings.findChildViewById(rootView, id);
      if (rsvPriceWon == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.salePriceGuideButton;
      ImageView salePriceGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (salePriceGuideButton == null) {
        break missingId;
      }

      // The resource id is named satisfy_layout while the field is satisfyLayout, so searching the
      // code for one name will not find the other.
      id = com.renvadex.ViewIds.satisfy_layout;
      View satisfy_layout = ViewBindings.findChildViewById(rootView, id);
      if (satisfy_layout == null) {
        break missingId;
      }
      // Runs in the middle of the sequence: ReviewStarsBinding.bind is called before sellState and
      // the later children are checked, and any exception it throws leaves this method directly,
      // bypassing the missing-id message below.
      ReviewStarsBinding binding_satisfy_layout = ReviewStarsBinding.bind(satisfy_layout);

      // Lookups resume after the nested binding with the same id variable, so a failure from here
      // on still reports the right id.
      id = com.renvadex.ViewIds.sellState;
      TextView sellState = ViewBindings.findChildViewById(rootView, id);
      if (sellState == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.special_text;
      TextView special_text = ViewBindings.findChildViewById(rootView, id);
      if (special_text == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.specialTextArea;
      LinearLayout specialTextArea = ViewBindings.findChildViewById(rootView, id);
      if (specialTextArea == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.subTitle;
      SelectableTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.textLowestPriceDiscountInfo;
      TextView textLowestPriceDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (textLowestPriceDiscountInfo == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.textLowestPriceInfo;
      TextView textLowestPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (textLowestPriceInfo == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all fifty-eight children were
      // found.
      id = com.renvadex.ViewIds.title;
      SelectableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast waits until every lookup has passed, so a root of another ViewGroup
      // class fails only after the whole search, with ClassCastException rather than the
      // missing-view message.
      return new ProductDetailCellBinding((FrameLayout) rootView, best_tag, best_tag_layer,
          brandIconImageView, brandMoreImageView, brandNameTextView, brandTitleLayout,
          couponDownload, couponTooltipView, detail_layout, discountCouponTextView,
          discountRefreshImageView, discountToggleImageView, extraDiscountLayout,
          extraDiscountTextView, firstAttributeImageView, imgLowestPriceMoreInfo,
          labelSellCaptionP1, labelSellCaptionP12, labelSellCaptionP2, labelSellCaptionT,
          maxDiscountDescriptionTextView, maxDiscountLayout, maxDiscountPercentTextView,
          maxDiscountPriceLayout, maxDiscountPriceUnitTextView, maxDiscountSkeletonImageView,
          maxDiscountTextView, middleAttributeImageView, oprice, opriceLayout, opriceWon,
          originTextView, prd_detail_layout, prd_detail_top_layout, prefixLabelArea,
          prefixPriceText, price, priceArea, priceDescriptionBottom, price_layout, priceNotice,
          priceSalePriceGuideButton, priceWon, productDiscountView, reviewEventBulletImageView,
          reviewEventLayout, rsvPrice, rsvPriceLayout, rsvPriceWon, salePriceGuideButton,
          binding_satisfy_layout, sellState, special_text, specialTextArea, subTitle,
          textLowestPriceDiscountInfo, textLowestPriceInfo, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of printing a number. The label missingId and this local
    // String of the same name live in separate Java namespaces and do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
