/*
 * Wraps an inflated compact product card layout in an object that holds typed references to its
 * root and nineteen child views, so callers do not have to look them up again. Both inflate
 * overloads build the tree from LayoutIds.cell_pui_productcard_compact and pass it to bind, which
 * is the one place the children are found. bind looks up each required ID in a fixed order and
 * wraps the extra_popup child in its own PopupViewBinding. It then either builds the binding
 * through the constructor or throws, naming the first ID it could not find. All fields are final
 * and are set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.video.MainAutoStartVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class ProductCardCompactBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to PuiFrameLayout. getRoot returns it, and every other field was
   * found beneath it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final ConstraintLayout benefitArea;

  /**
   * Holds a nested binding rather than a View: bind finds the extra_popup child and passes it to
   * PopupViewBinding.bind, so the popup's inner views are reached through this object.
   */
  @NonNull
  public final PopupViewBinding extraPopup;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TouchEffectConstraintLayout loBody;

  @NonNull
  public final LinearLayoutCompat loInfo;

  @NonNull
  public final FrameLayout loSoldOut;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final LinearLayoutCompat priceRow;

  @NonNull
  public final MaterialCardView swatchCard;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final AppCompatTextView tvBenefit;

  @NonNull
  public final VerticalMarqueeTextView tvNudging;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceDescription;

  @NonNull
  public final EllipsizeNoneTextView tvProductName;

  @NonNull
  public final MainAutoStartVideoPlayer videoView;

  @NonNull
  public final SwatchView viewSwatch;

  /**
   * Stores the given references as they are, with no lookup or null check. Any caller other than
   * bind must supply views that really belong to rootView's tree.
   */
  public ProductCardCompactBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView badgeImage, @NonNull ConstraintLayout benefitArea,
      @NonNull PopupViewBinding extraPopup, @NonNull RecyclerView list,
      @NonNull TouchEffectConstraintLayout loBody, @NonNull LinearLayoutCompat loInfo,
      @NonNull FrameLayout loSoldOut, @NonNull GlideImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull LinearLayoutCompat priceRow,
      @NonNull MaterialCardView swatchCard, @NonNull TagViewGroup tagViewGroup,
      @NonNull AppCompatTextView tvBenefit, @NonNull VerticalMarqueeTextView tvNudging,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPriceDescription,
      @NonNull EllipsizeNoneTextView tvProductName, @NonNull MainAutoStartVideoPlayer videoView,
      @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.benefitArea = benefitArea;
    this.extraPopup = extraPopup;
    this.list = list;
    this.loBody = loBody;
    this.loInfo = loInfo;
    this.loSoldOut = loSoldOut;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.priceRow = priceRow;
    this.swatchCard = swatchCard;
    this.tagViewGroup = tagViewGroup;
    this.tvBenefit = tvBenefit;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewSwatch = viewSwatch;
  }

  /**
   * Narrows ViewBinding's View return type to PuiFrameLayout and returns the same root object that
   * was stored when bind ran.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater cannot build
   * layout params for the root, so its layout_* attributes take effect only once some parent adds
   * it.
   */
  @NonNull
  public static ProductCardCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a given parent can still supply layout params while inflate
    // returns the card's own root, which is what bind needs, rather than the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_compact, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it. The card is
    // added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws instead of returning a binding when the layout lacks any required child.
    return bind(root);
  }

  /**
   * Each lookup's result type is inferred from the local it is assigned to. A child with the right
   * ID but another class therefore fails with ClassCastException at that assignment instead of
   * being reported as missing.
   */
  @NonNull
  public static ProductCardCompactBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    // id is updated before every lookup, so after a break it still holds the ID that was not
    // found. For example, if badgeImage and benefitArea are found but extra_popup is not, id
    // equals ViewIds.extra_popup when the block is left.
    missingId: {
      id = ViewIds.badgeImage;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.benefitArea;
      ConstraintLayout benefitArea = ViewBindings.findChildViewById(rootView, id);
      if (benefitArea == null) {
        break missingId;
      }

      id = ViewIds.extra_popup;
      View extraPopup = ViewBindings.findChildViewById(rootView, id);
      if (extraPopup == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups. If
      // a later child is missing, this object is thrown away with the rest.
      PopupViewBinding binding_extraPopup = PopupViewBinding.bind(extraPopup);

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.loBody;
      TouchEffectConstraintLayout loBody = ViewBindings.findChildViewById(rootView, id);
      if (loBody == null) {
        break missingId;
      }

      id = ViewIds.loInfo;
      LinearLayoutCompat loInfo = ViewBindings.findChildViewById(rootView, id);
      if (loInfo == null) {
        break missingId;
      }

      id = ViewIds.loSoldOut;
      FrameLayout loSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (loSoldOut == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.priceRow;
      LinearLayoutCompat priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = ViewIds.swatchCard;
      MaterialCardView swatchCard = ViewBindings.findChildViewById(rootView, id);
      if (swatchCard == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = ViewIds.tvBenefit;
      AppCompatTextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = ViewIds.tvNudging;
      VerticalMarqueeTextView tvNudging = ViewBindings.findChildViewById(rootView, id);
      if (tvNudging == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvPriceDescription;
      AppCompatTextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      EllipsizeNoneTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      MainAutoStartVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a PuiFrameLayout
      // throws ClassCastException here.
      return new ProductCardCompactBinding((PuiFrameLayout) rootView, badgeImage, benefitArea,
          binding_extraPopup, list, loBody, loInfo, loSoldOut, prdImg, prdLayout, priceRow,
          swatchCard, tagViewGroup, tvBenefit, tvNudging, tvPrice, tvPriceDescription, tvProductName,
          videoView, viewSwatch);
    }
    // Reached only through a break. Labels have their own namespace in Java, so this local can
    // share the label's name. getResourceName turns the int ID into a readable entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than returned as null, so a
    // caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
