/*
 * Wraps an inflated cell_pui_product_card_title_scroll_item layout in a holder with typed
 * references to its CardView root, thirteen child views and one nested binding for the extra_popup
 * view. inflate creates the view and passes it to bind; bind can also be called directly on a view
 * inflated elsewhere. bind resolves the children in a fixed sequence, turns the extra_popup view
 * into a PopupViewBinding as soon as it is found, and builds the holder only when every lookup
 * succeeds.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.video.FixedViewSizePlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class ProductCardTitleScrollItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final GlideImageView badgeImage;

  /**
   * Holds a binding built from the extra_popup view rather than the view itself, so callers go
   * through PopupViewBinding to reach that subtree.
   */
  @NonNull
  public final PopupViewBinding extraPopup;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final MaterialCardView swatchCard;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final TextView topNudge;

  @NonNull
  public final AppCompatTextView tvBenefit;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceDescription;

  @NonNull
  public final EllipsizeNoneTextView tvProductName;

  @NonNull
  public final FixedViewSizePlayer videoView;

  @NonNull
  public final SwatchView viewSwatch;

  public ProductCardTitleScrollItemBinding(@NonNull CardView rootView,
      @NonNull GlideImageView badgeImage,
      @NonNull PopupViewBinding extraPopup, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull LinearLayout priceLayout,
      @NonNull MaterialCardView swatchCard, @NonNull TagViewGroup tagViewGroup,
      @NonNull TextView topNudge, @NonNull AppCompatTextView tvBenefit,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPriceDescription,
      @NonNull EllipsizeNoneTextView tvProductName, @NonNull FixedViewSizePlayer videoView,
      @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.extraPopup = extraPopup;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.priceLayout = priceLayout;
    this.swatchCard = swatchCard;
    this.tagViewGroup = tagViewGroup;
    this.topNudge = topNudge;
    this.tvBenefit = tvBenefit;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewSwatch = viewSwatch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardTitleScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller is responsible for layout params when
    // placing the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardTitleScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only borrows the parent for layout params; the
    // explicit addView below performs the attach and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.cell_pui_product_card_title_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardTitleScrollItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // Any lookup returning null breaks out of this block, leaving id set to the identifier that
    // failed; the exception after the block reads it.
    missingId: {
      id = ViewIds.badgeImage;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.extra_popup;
      View extraPopup = ViewBindings.findChildViewById(rootView, id);
      if (extraPopup == null) {
        break missingId;
      }
      // The nested bind runs as soon as extra_popup is found, before prd_img and the later ids are
      // checked, so anything it throws surfaces ahead of a missing view further down this list.
      PopupViewBinding binding_extraPopup = PopupViewBinding.bind(extraPopup);

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // This looks up ViewIds.prd_layout, while HomeProductScrollBasicItemsBinding fills a field
      // of the same name from ViewIds.prdLayout, so the field name alone does not identify the
      // resource.
      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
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

      id = ViewIds.top_nudge;
      TextView topNudge = ViewBindings.findChildViewById(rootView, id);
      if (topNudge == null) {
        break missingId;
      }

      id = ViewIds.tvBenefit;
      AppCompatTextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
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
      FixedViewSizePlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Every argument is non-null at this point; the CardView cast of the root is the last check
      // and throws ClassCastException for any other root type.
      return new ProductCardTitleScrollItemBinding((CardView) rootView, badgeImage,
          binding_extraPopup, prdImg, prdLayout, priceLayout, swatchCard, tagViewGroup, topNudge,
          tvBenefit, tvPrice, tvPriceDescription, tvProductName, videoView, viewSwatch);
    }
    // Turns the failed numeric id into its resource name so the message identifies the missing
    // child, for example the tagViewGroup entry if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
