/*
 * Binds a product card showing an image, rank, title, price with unit, discount rate, rating,
 * shipping origin and promotion flags under a TouchEffectConstraintLayout root. There is no
 * inflate method, so a caller passes an already inflated view to bind. bind looks up the ten
 * children by ID in field order and then casts the root. The first missing child ends bind with a
 * NullPointerException that carries its resource name.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ProductCardBinding4 implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TagViewGroup promotionFlag;

  @NonNull
  public final TextView rank;

  @NonNull
  public final FrameLayout rankLayout;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final TextView title;

  public ProductCardBinding4(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull TextView discountRate, @NonNull GlideSoldOutAdultImageView image,
      @NonNull TextView price, @NonNull TextView priceUnit,
      @NonNull TagViewGroup promotionFlag, @NonNull TextView rank,
      @NonNull FrameLayout rankLayout, @NonNull RatingView rating,
      @NonNull ShippingOriginView shipping, @NonNull TextView title) {
    this.rootView = rootView;
    this.discountRate = discountRate;
    this.image = image;
    this.price = price;
    this.priceUnit = priceUnit;
    this.promotionFlag = promotionFlag;
    this.rank = rank;
    this.rankLayout = rankLayout;
    this.rating = rating;
    this.shipping = shipping;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory; nothing here inflates or attaches views, so the caller owns inflation and
   * decides where the root lives.
   */
  @NonNull
  public static ProductCardBinding4 bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    // A failed lookup leaves id at that view's ID and jumps to the throw. For example, if both
    // rank and title are missing, only rank is reported, because it is checked first.
    missingId: {
      id = ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.image;
      // findChildViewById searches below rootView, and its result is cast to the declared type
      // here, so a view of another class under this ID throws ClassCastException rather than
      // giving null.
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceUnit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = ViewIds.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rankLayout;
      FrameLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups pass; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ProductCardBinding4((TouchEffectConstraintLayout) rootView, discountRate, image,
          price, priceUnit, promotionFlag, rank, rankLayout, rating, shipping, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
