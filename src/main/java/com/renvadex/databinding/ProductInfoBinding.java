/*
 * Binds the product info cell. It holds brand, title, price and discount TextViews, product, like,
 * review and sold-out images, a Lottie like animation and two ConstraintLayout Groups. Unlike the
 * other bindings here it has no inflate methods, so callers must inflate or find the view tree
 * themselves and pass its root to bind. bind looks up eighteen children by id in a fixed order and
 * stops at the first one not found with a NullPointerException naming that id. Otherwise it
 * returns a binding whose fields are all non-null.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ProductInfoBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final ImageView img19;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final LottieAnimationView likeView;

  /**
   * A ConstraintLayout Group, so changing its visibility affects every view it references rather
   * than a single view; reviewView works the same way.
   */
  @NonNull
  public final Group maxDiscountArea;

  @NonNull
  public final TextView maxDiscountPrice;

  @NonNull
  public final TextView maxDiscountPriceUnitText;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final TextView productBenefit;

  @NonNull
  public final TextView productDiscountRate;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productPriceUnitText;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final ImageView reviewStar;

  @NonNull
  public final Group reviewView;

  @NonNull
  public final ImageView soldoutImg;

  /**
   * Arguments must follow the order bind uses; each one is assigned straight to the field of the
   * same name with no checks.
   */
  public ProductInfoBinding(@NonNull PuiFrameLayout rootView, @NonNull TextView brand,
      @NonNull ImageView img19, @NonNull ImageView likeImg, @NonNull LottieAnimationView likeView,
      @NonNull Group maxDiscountArea, @NonNull TextView maxDiscountPrice,
      @NonNull TextView maxDiscountPriceUnitText, @NonNull TextView maxDiscountText,
      @NonNull TextView productBenefit, @NonNull TextView productDiscountRate,
      @NonNull GlideImageView productImage, @NonNull TextView productPrice,
      @NonNull TextView productPriceUnitText, @NonNull TextView productTitle,
      @NonNull TextView reviewCount, @NonNull ImageView reviewStar, @NonNull Group reviewView,
      @NonNull ImageView soldoutImg) {
    this.rootView = rootView;
    this.brand = brand;
    this.img19 = img19;
    this.likeImg = likeImg;
    this.likeView = likeView;
    this.maxDiscountArea = maxDiscountArea;
    this.maxDiscountPrice = maxDiscountPrice;
    this.maxDiscountPriceUnitText = maxDiscountPriceUnitText;
    this.maxDiscountText = maxDiscountText;
    this.productBenefit = productBenefit;
    this.productDiscountRate = productDiscountRate;
    this.productImage = productImage;
    this.productPrice = productPrice;
    this.productPriceUnitText = productPriceUnitText;
    this.productTitle = productTitle;
    this.reviewCount = reviewCount;
    this.reviewStar = reviewStar;
    this.reviewView = reviewView;
    this.soldoutImg = soldoutImg;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose subtree holds the eighteen required ids, but the root itself must be a
   * PuiFrameLayout for the cast at the end.
   */
  @NonNull
  public static ProductInfoBinding bind(@NonNull View rootView) {
    // Every assignment to id comes right before its lookup, so after a break id is exactly the id
    // that was not found.
    int id;
    missingId: {
      id = ViewIds.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = ViewIds.img19;
      ImageView img19 = ViewBindings.findChildViewById(rootView, id);
      if (img19 == null) {
        break missingId;
      }

      id = ViewIds.like_img;
      ImageView likeImg = ViewBindings.findChildViewById(rootView, id);
      if (likeImg == null) {
        break missingId;
      }

      id = ViewIds.like_view;
      LottieAnimationView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      // Groups are helper views, yet they are found by id like any other child and are just as
      // required.
      id = ViewIds.max_discount_area;
      Group maxDiscountArea = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountArea == null) {
        break missingId;
      }

      id = ViewIds.max_discount_price;
      TextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPrice == null) {
        break missingId;
      }

      id = ViewIds.max_discount_price_unit_text;
      TextView maxDiscountPriceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceUnitText == null) {
        break missingId;
      }

      id = ViewIds.max_discount_text;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = ViewIds.product_benefit;
      TextView productBenefit = ViewBindings.findChildViewById(rootView, id);
      if (productBenefit == null) {
        break missingId;
      }

      id = ViewIds.product_discount_rate;
      TextView productDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountRate == null) {
        break missingId;
      }

      // Typed as GlideImageView, so the binding exposes that subclass directly and callers need no
      // cast.
      id = ViewIds.product_image;
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = ViewIds.product_price_unit_text;
      TextView productPriceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (productPriceUnitText == null) {
        break missingId;
      }

      id = ViewIds.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = ViewIds.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = ViewIds.review_star;
      ImageView reviewStar = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar == null) {
        break missingId;
      }

      id = ViewIds.review_view;
      Group reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      // soldout_img is the last lookup, so its absence is reported only after the seventeen
      // earlier views have all been found.
      id = ViewIds.soldout_img;
      ImageView soldoutImg = ViewBindings.findChildViewById(rootView, id);
      if (soldoutImg == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast to PuiFrameLayout throws
      // ClassCastException for any other root type.
      return new ProductInfoBinding((PuiFrameLayout) rootView, brand, img19, likeImg, likeView,
          maxDiscountArea, maxDiscountPrice, maxDiscountPriceUnitText, maxDiscountText,
          productBenefit, productDiscountRate, productImage, productPrice, productPriceUnitText,
          productTitle, reviewCount, reviewStar, reviewView, soldoutImg);
    }
    // Runs only after a break; getResourceName turns the stored id into its package:type/entry
    // name, so a missing soldout_img yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
