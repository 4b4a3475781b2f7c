/*
 * Caches direct references to the child views of a product item so code can fill price, discount,
 * store and image views without searching the tree. bind walks the ids in the same order as the
 * fields are declared, hands the results and the root cast to LinearLayout to the constructor, and
 * turns the first failed lookup into an exception naming that id's resource. The constructor only
 * assigns, so bindings built by hand skip every check.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

/**
 * View binding for a product item with a LinearLayout root. All nineteen child views are required,
 * and one missing view makes bind throw NullPointerException.
 */
public final class ProductItemBinding5 implements ViewBinding {
  /**
   * The same object bind received; getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final ImageView img19;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgSoldOut;

  /**
   * Typed as a touch-effect LinearLayout, so the view found under ll_prodlayout must be that class
   * or bind throws ClassCastException.
   */
  @NonNull
  public final TouchEffectLinearLayout prodLayout;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TouchEffectRelativeLayout shopLayout;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView storeLocation;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Parameter order matches field order; many parameters share a type (nine TextViews, three
   * ImageViews, three LinearLayouts besides the root), so a swapped argument still compiles and
   * wires the wrong view.
   */
  public ProductItemBinding5(@NonNull LinearLayout rootView, @NonNull FrameLayout discountLayout,
      @NonNull TextView discountText, @NonNull LinearLayout discountTextLayout,
      @NonNull ImageView img19, @NonNull ImageView imgLike, @NonNull ImageView imgSoldOut,
      @NonNull TouchEffectLinearLayout prodLayout, @NonNull GlideImageView prdImg,
      @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceWon,
      @NonNull TextView priceWonTilt, @NonNull TouchEffectRelativeLayout shopLayout,
      @NonNull TextView specialText, @NonNull LinearLayout specialTextLayout,
      @NonNull TextView storeLocation, @NonNull TextView storeName, @NonNull TextView title,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.img19 = img19;
    this.imgLike = imgLike;
    this.imgSoldOut = imgSoldOut;
    this.prodLayout = prodLayout;
    this.prdImg = prdImg;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.shopLayout = shopLayout;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.storeLocation = storeLocation;
    this.storeName = storeName;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root's type is not checked until the final cast, so a wrong root surfaces only after every
   * child lookup has run.
   */
  public static ProductItemBinding5 bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.discount_layout;
      // findChildViewById returns null when no view under rootView has the id, which sends control
      // to the error path after the block.
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = ViewIds.img19;
      ImageView img19 = ViewBindings.findChildViewById(rootView, id);
      if (img19 == null) {
        break missingId;
      }

      id = ViewIds.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = ViewIds.img_sold_out;
      ImageView imgSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (imgSoldOut == null) {
        break missingId;
      }

      // The resource id name differs from the field: ll_prodlayout fills prodLayout.
      id = ViewIds.ll_prodlayout;
      TouchEffectLinearLayout prodLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodLayout == null) {
        break missingId;
      }

      // prd_img must resolve to a GlideImageView; a plain ImageView there fails with
      // ClassCastException rather than the missing-view message.
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.shop_layout;
      TouchEffectRelativeLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      // These ids carry a trailing 1 that the fields drop: storeLocation1 fills storeLocation and
      // storeName1 below fills storeName.
      id = ViewIds.storeLocation1;
      TextView storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }

      id = ViewIds.storeName1;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // title and title2 are separate ids, so a layout with only one of them still fails bind.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast requires a LinearLayout root.
      return new ProductItemBinding5((LinearLayout) rootView, discountLayout, discountText,
          discountTextLayout, img19, imgLike, imgSoldOut, prodLayout, prdImg, price, priceLayout,
          priceWon, priceWonTilt, shopLayout, specialText, specialTextLayout, storeLocation,
          storeName, title, title2);
    }
    // Example: if priceWon is absent, the ten ids before it resolved, id still holds priceWon, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
