/*
 * Binds a product item tree rooted in a TouchEffectLinearLayout, holding several image views, an
 * ad icon, a deal icon, a frame, label, name and price texts, and a moreLink row. No inflate is
 * offered; bind receives an already inflated tree and finds twelve required descendants in a fixed
 * order. It returns a holder only when all twelve exist; otherwise it throws, naming the first
 * missing id. Several fields are named differently from their ids, which matters when matching
 * this class to its layout.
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
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ProductItemBinding3 implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TouchEffectImageView adIcon;

  @NonNull
  public final ImageView dealIcon;

  /**
   * Bound from the img id, not an id named image.
   */
  @NonNull
  public final GlideImageView image;

  /**
   * Bound from the img19 id.
   */
  @NonNull
  public final ImageView image19;

  /**
   * Bound from the imgFrame id.
   */
  @NonNull
  public final FrameLayout imageFrame;

  /**
   * Bound from the img_sold_out id; here the field and id differ only in case style.
   */
  @NonNull
  public final ImageView imgSoldOut;

  @NonNull
  public final TextView mdLabel;

  @NonNull
  public final LinearLayout moreLink;

  @NonNull
  public final TextView prdNm;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView won;

  public ProductItemBinding3(@NonNull TouchEffectLinearLayout rootView,
      @NonNull TouchEffectImageView adIcon, @NonNull ImageView dealIcon,
      @NonNull GlideImageView image, @NonNull ImageView image19, @NonNull FrameLayout imageFrame,
      @NonNull ImageView imgSoldOut, @NonNull TextView mdLabel, @NonNull LinearLayout moreLink,
      @NonNull TextView prdNm, @NonNull TextView price, @NonNull TextView priceWonTilt,
      @NonNull TextView won) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.dealIcon = dealIcon;
    this.image = image;
    this.image19 = image19;
    this.imageFrame = imageFrame;
    this.imgSoldOut = imgSoldOut;
    this.mdLabel = mdLabel;
    this.moreLink = moreLink;
    this.prdNm = prdNm;
    this.price = price;
    this.priceWonTilt = priceWonTilt;
    this.won = won;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding3 bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    missingId: {
      // Each id is searched under rootView only, so the same ids used by other bindings in other
      // trees do not clash.
      id = ViewIds.ad_icon;
      TouchEffectImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.deal_icon;
      ImageView dealIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealIcon == null) {
        break missingId;
      }

      // The field is image but the id is img; renaming img in the layout breaks this lookup and
      // ends in the missing-view report.
      id = ViewIds.img;
      // Cast to GlideImageView through the generic return; a different image class under img
      // throws ClassCastException.
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.img19;
      ImageView image19 = ViewBindings.findChildViewById(rootView, id);
      if (image19 == null) {
        break missingId;
      }

      id = ViewIds.imgFrame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = ViewIds.img_sold_out;
      ImageView imgSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (imgSoldOut == null) {
        break missingId;
      }

      id = ViewIds.md_label;
      TextView mdLabel = ViewBindings.findChildViewById(rootView, id);
      if (mdLabel == null) {
        break missingId;
      }

      id = ViewIds.moreLink;
      // moreLink must be a LinearLayout; a different container type under this id throws
      // ClassCastException.
      LinearLayout moreLink = ViewBindings.findChildViewById(rootView, id);
      if (moreLink == null) {
        break missingId;
      }

      id = ViewIds.prdNm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      // price, priceWonTilt and won are the same ids PriceInfoBinding looks up; each binding
      // searches only beneath its own root.
      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      // The root is cast to TouchEffectLinearLayout only after all twelve lookups pass.
      return new ProductItemBinding3((TouchEffectLinearLayout) rootView, adIcon, dealIcon, image,
          image19, imageFrame, imgSoldOut, mdLabel, moreLink, prdNm, price, priceWonTilt, won);
    }
    // For example, if ad_icon is found but deal_icon is absent, id holds ViewIds.deal_icon and the
    // message ends in id/deal_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
