/*
 * Holds typed references to the views of a search mart product grid cell, looked up once so
 * callers need no repeated id searches. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each child by id in a fixed order, wraps included sub-layouts in
 * their own binding classes, and only then builds the object. A missing child stops bind at the
 * first absent id and becomes a NullPointerException that names that id's resource entry.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;

/**
 * Fields, constructor parameters and bind lookups share one order, so adding a view means changing
 * all three together.
 */
public final class CellSearchMartProductGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView additionalPriceTitle;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final ConstraintLayout infoArea;

  @NonNull
  public final View layoutMargin;

  @NonNull
  public final TouchEffectImageView likeIcon;

  /**
   * This is the binding of an included layout, not a widget: its root is the view found under
   * ll_price_area, and DiscountPriceBinding.bind resolves that layout's own children.
   */
  @NonNull
  public final DiscountPriceBinding priceArea;

  @NonNull
  public final SellerInfoBinding sellerInfo;

  @NonNull
  public final CartCounterBinding martCartLayout;

  @NonNull
  public final TouchEffectConstraintLayout productLayout;

  @NonNull
  public final StarRatingLinearBinding starLayout;

  @NonNull
  public final ImageView styleFinderIcon;

  @NonNull
  public final TextView title;

  /**
   * Stores references as given, with no lookup or check of its own; the non-null promise rests on
   * bind, which calls this only after every lookup succeeded.
   */
  public CellSearchMartProductGridBinding(@NonNull FrameLayout rootView,
      @NonNull TextView additionalPriceTitle, @NonNull LinearLayout iconLayout,
      @NonNull GlideSoldOutAdultImageView image, @NonNull ConstraintLayout infoArea,
      @NonNull View layoutMargin, @NonNull TouchEffectImageView likeIcon,
      @NonNull DiscountPriceBinding priceArea, @NonNull SellerInfoBinding sellerInfo,
      @NonNull CartCounterBinding martCartLayout,
      @NonNull TouchEffectConstraintLayout productLayout, @NonNull StarRatingLinearBinding starLayout,
      @NonNull ImageView styleFinderIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalPriceTitle = additionalPriceTitle;
    this.iconLayout = iconLayout;
    this.image = image;
    this.infoArea = infoArea;
    this.layoutMargin = layoutMargin;
    this.likeIcon = likeIcon;
    this.priceArea = priceArea;
    this.sellerInfo = sellerInfo;
    this.martCartLayout = martCartLayout;
    this.productLayout = productLayout;
    this.starLayout = starLayout;
    this.styleFinderIcon = styleFinderIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchMartProductGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no parent LayoutParams for the root's layout
    // attributes, and the result stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchMartProductGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though parent is still used to build the
    // root's LayoutParams; attaching happens below, and only when asked.
    View root = inflater.inflate(LayoutIds.cell_search_mart_product_grid, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so in that case parent must be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws when root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static CellSearchMartProductGridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error report.
    int id;
    // Each step stores its id before searching, so after a break, id still names the view that was
    // absent. If both image and title are missing, the error reports image because it is checked
    // first.
    missingId: {
      id = ViewIds.additional_price_title;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // id; the result is cast to the declared widget type.
      TextView additionalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalPriceTitle == null) {
        break missingId;
      }

      id = ViewIds.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.info_area;
      ConstraintLayout infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = ViewIds.layout_margin;
      View layoutMargin = ViewBindings.findChildViewById(rootView, id);
      if (layoutMargin == null) {
        break missingId;
      }

      id = ViewIds.likeIcon;
      TouchEffectImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_price_area;
      // Included layouts are found as plain Views and then bound, since a binding class, not a
      // widget type, describes them.
      View priceArea = ViewBindings.findChildViewById(rootView, id);
      if (priceArea == null) {
        break missingId;
      }
      // Bound right away, before the later lookups, so an exception from a missing child inside
      // the price layout leaves this method and the remaining ids are never checked.
      DiscountPriceBinding binding_priceArea = DiscountPriceBinding.bind(priceArea);

      id = ViewIds.ll_seller_info;
      View sellerInfo = ViewBindings.findChildViewById(rootView, id);
      if (sellerInfo == null) {
        break missingId;
      }
      SellerInfoBinding binding_sellerInfo = SellerInfoBinding.bind(sellerInfo);

      id = ViewIds.mart_cart_layout;
      View martCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (martCartLayout == null) {
        break missingId;
      }
      CartCounterBinding binding_martCartLayout = CartCounterBinding.bind(martCartLayout);

      id = ViewIds.productLayout;
      TouchEffectConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.star_layout;
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      StarRatingLinearBinding binding_starLayout = StarRatingLinearBinding.bind(starLayout);

      id = ViewIds.style_finder_icon;
      ImageView styleFinderIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleFinderIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new CellSearchMartProductGridBinding((FrameLayout) rootView, additionalPriceTitle,
          iconLayout, image, infoArea, layoutMargin, likeIcon, binding_priceArea, binding_sellerInfo,
          binding_martCartLayout, productLayout, binding_starLayout, styleFinderIcon, title);
    }
    // getResourceName returns the package:type/entry form, so a missing title yields a message
    // ending in id/title; it throws Resources.NotFoundException if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
