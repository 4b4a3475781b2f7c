/*
 * Wraps one inflated product-card layout and exposes its root plus twenty-two fields: twenty-one
 * child views and one nested PopupViewBinding. inflate turns the layout resource into a view tree
 * and hands it to bind. bind looks up each child by id in a fixed order, wraps the popup subtree
 * in its own binding, and only then calls the constructor, which just stores what it is given. A
 * caller either inflates through this class or passes an existing tree to bind; either way every
 * field is final and set once.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.video.MainAutoStartCardViewVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class ExhibitionBannerProductCardBinding implements ViewBinding {
  /**
   * The same object bind received as rootView, cast to PuiFrameLayout; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final CardView cardView;

  /**
   * Not a view but the PopupViewBinding built over the extra_popup subtree, so the popup's own
   * children are reached through this field.
   */
  @NonNull
  public final PopupViewBinding extraPopup;

  @NonNull
  public final GlideImageView ivBanner;

  @NonNull
  public final FrameLayout loBanner;

  @NonNull
  public final TouchEffectConstraintLayout loBody;

  @NonNull
  public final FrameLayout loCardView;

  @NonNull
  public final FrameLayout loSoldOut;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final MaterialCardView swatchCard;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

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
  public final MainAutoStartCardViewVideoPlayer videoView;

  @NonNull
  public final SwatchView viewSwatch;

  public ExhibitionBannerProductCardBinding(@NonNull PuiFrameLayout root,
      @NonNull GlideImageView badgeImage, @NonNull CardView cardView,
      @NonNull PopupViewBinding extraPopup, @NonNull GlideImageView ivBanner,
      @NonNull FrameLayout loBanner, @NonNull TouchEffectConstraintLayout loBody,
      @NonNull FrameLayout loCardView, @NonNull FrameLayout loSoldOut,
      @NonNull GlideImageView prdImg, @NonNull FrameLayout prdLayout,
      @NonNull ImageView rightChevron, @NonNull MaterialCardView swatchCard,
      @NonNull TagViewGroup tagViewGroup, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleText, @NonNull AppCompatTextView tvBenefit,
      @NonNull VerticalMarqueeTextView tvNudging, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPriceDescription, @NonNull EllipsizeNoneTextView tvProductName,
      @NonNull MainAutoStartCardViewVideoPlayer videoView, @NonNull SwatchView viewSwatch) {
    this.root = root;
    this.badgeImage = badgeImage;
    this.cardView = cardView;
    this.extraPopup = extraPopup;
    this.ivBanner = ivBanner;
    this.loBanner = loBanner;
    this.loBody = loBody;
    this.loCardView = loCardView;
    this.loSoldOut = loSoldOut;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.rightChevron = rightChevron;
    this.swatchCard = swatchCard;
    this.tagViewGroup = tagViewGroup;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.tvBenefit = tvBenefit;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewSwatch = viewSwatch;
  }

  /**
   * Narrows ViewBinding's getRoot to PuiFrameLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so no layout params are generated from a container for the root; the
   * caller adds it somewhere later.
   */
  public static ExhibitionBannerProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExhibitionBannerProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left false here and done by addView below when asked, so a true attachToParent with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibitionbanner_productcard_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so any layout bind rejects makes inflate throw too.
    return bind(root);
  }

  /**
   * Looks up each required child in field order and stops at the first one absent; the order
   * decides only which id is reported when several are missing. A root that is not a
   * PuiFrameLayout passes every lookup and then fails with ClassCastException at the constructor
   * call.
   */
  public static ExhibitionBannerProductCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.badgeImage;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.extra_popup;
      // Fetched as a plain View because it is handed to PopupViewBinding.bind rather than stored
      // directly.
      View extraPopup = ViewBindings.findChildViewById(rootView, id);
      if (extraPopup == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so if a later view is missing it
      // is discarded; its own bind may also throw for views missing inside the popup subtree.
      PopupViewBinding binding_extraPopup = PopupViewBinding.bind(extraPopup);

      id = ViewIds.ivBanner;
      GlideImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = ViewIds.loBanner;
      FrameLayout loBanner = ViewBindings.findChildViewById(rootView, id);
      if (loBanner == null) {
        break missingId;
      }

      id = ViewIds.loBody;
      TouchEffectConstraintLayout loBody = ViewBindings.findChildViewById(rootView, id);
      if (loBody == null) {
        break missingId;
      }

      id = ViewIds.loCardView;
      FrameLayout loCardView = ViewBindings.findChildViewById(rootView, id);
      if (loCardView == null) {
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

      id = ViewIds.rightChevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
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

      id = ViewIds.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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
      MainAutoStartCardViewVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the cast is the last check made on
      // rootView.
      return new ExhibitionBannerProductCardBinding((PuiFrameLayout) rootView, badgeImage, cardView,
          binding_extraPopup, ivBanner, loBanner, loBody, loCardView, loSoldOut, prdImg, prdLayout,
          rightChevron, swatchCard, tagViewGroup, titleLayout, titleText, tvBenefit, tvNudging,
          tvPrice, tvPriceDescription, tvProductName, videoView, viewSwatch);
    }
    // Example: if every view before loBody is found but loBody is not, id still holds
    // ViewIds.loBody, getResourceName turns it into the full package:type/entry name, and the
    // message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers of inflate and bind need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
