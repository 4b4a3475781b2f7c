/*
 * Binds the special deal box scroll card: a root frame layout, fourteen direct child views and one
 * nested binding for an included popup layout. inflate builds the tree detached, optionally adds
 * it to the parent, and passes it to bind. bind finds children by id in constructor order and
 * throws an exception naming the first absent one. The popup child is the one step that builds
 * another binding object, and that result is stored in extraPopup instead of the raw view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.home.BannerPaginationVideoPlayerLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class ProductcardDealboxSpecialScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final CardView cardView;

  /**
   * Holds a PopupViewBinding made from the included view, not the view itself.
   */
  @NonNull
  public final PopupViewBinding extraPopup;

  @NonNull
  public final ProductImageView image;

  @NonNull
  public final FrameLayout loCardView;

  @NonNull
  public final BannerPaginationVideoPlayerLayout movie;

  @NonNull
  public final LinearLayoutCompat priceLayout;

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
  public final SwatchView viewSwatch;

  /**
   * Stores the arguments as given; only bind checks that each one was found.
   */
  public ProductcardDealboxSpecialScrollItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView badgeImage, @NonNull CardView cardView,
      @NonNull PopupViewBinding extraPopup, @NonNull ProductImageView image,
      @NonNull FrameLayout loCardView, @NonNull BannerPaginationVideoPlayerLayout movie,
      @NonNull LinearLayoutCompat priceLayout, @NonNull MaterialCardView swatchCard,
      @NonNull TagViewGroup tagViewGroup, @NonNull AppCompatTextView tvBenefit,
      @NonNull VerticalMarqueeTextView tvNudging, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPriceDescription,
      @NonNull EllipsizeNoneTextView tvProductName, @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.cardView = cardView;
    this.extraPopup = extraPopup;
    this.image = image;
    this.loCardView = loCardView;
    this.movie = movie;
    this.priceLayout = priceLayout;
    this.swatchCard = swatchCard;
    this.tagViewGroup = tagViewGroup;
    this.tvBenefit = tvBenefit;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvProductName = tvProductName;
    this.viewSwatch = viewSwatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductcardDealboxSpecialScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached, so the caller
    // adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductcardDealboxSpecialScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes the layout params. The manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_dealbox_special_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws at the first missing child, checked in field order. Only that child's id is
   * reported.
   */
  @NonNull
  public static ProductcardDealboxSpecialScrollItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error path can name the missing one.
    int id;
    missingId: {
      id = ViewIds.badgeImage;
      // If the root is not a ViewGroup, this returns null at once and the error names badgeImage.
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
      // The included layout is found as a plain View and then wrapped by PopupViewBinding.bind.
      // That nested bind runs before image and the later children are checked, so it also runs on
      // calls that end up throwing.
      View extraPopup = ViewBindings.findChildViewById(rootView, id);
      if (extraPopup == null) {
        break missingId;
      }
      // Reached only once extraPopup is non-null, so the nested bind never receives null from this
      // call site.
      PopupViewBinding binding_extraPopup = PopupViewBinding.bind(extraPopup);

      id = ViewIds.image;
      ProductImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.loCardView;
      FrameLayout loCardView = ViewBindings.findChildViewById(rootView, id);
      if (loCardView == null) {
        break missingId;
      }

      id = ViewIds.movie;
      // movie must be a BannerPaginationVideoPlayerLayout. A view of another type with this id
      // passes the null check but fails on assignment with ClassCastException.
      BannerPaginationVideoPlayerLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.price_layout;
      LinearLayoutCompat priceLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.view_swatch;
      // viewSwatch is the last check, and only when it passes does control reach the return, so
      // every field of a returned binding is non-null.
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // The cast happens after all fifteen lookups, so a missing child is always reported before a
      // wrong root type. If rootView is not a FrameLayout, this throws ClassCastException.
      // binding_extraPopup, not the raw view, fills the extraPopup slot.
      return new ProductcardDealboxSpecialScrollItemBinding((FrameLayout) rootView, badgeImage,
          cardView, binding_extraPopup, image, loCardView, movie, priceLayout, swatchCard,
          tagViewGroup, tvBenefit, tvNudging, tvPrice, tvPriceDescription, tvProductName,
          viewSwatch);
    }
    // For example, with badgeImage and cardView present but no extra_popup child, id still holds
    // ViewIds.extra_popup here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
