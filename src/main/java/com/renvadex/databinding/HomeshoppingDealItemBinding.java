/*
 * Binds a deal item laid out in a RelativeLayout, holding a badge text, a touch-effect container
 * and a product image. Unlike most cells here, it offers only the three-argument inflate, so
 * callers always decide on the parent and on attaching. inflate hands the new view to bind, which
 * finds the three children in a fixed order and either builds the binding or throws with the name
 * of the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class HomeshoppingDealItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView badgeTitleText;

  @NonNull
  public final TouchEffectLinearLayout flSwipeBannerProduct;

  /**
   * Product image view; its type comes from the lookup in bind, so the layout must declare a
   * GlideSoldOutAdultImageView under prd_img.
   */
  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  public HomeshoppingDealItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeTitleText,
      @NonNull TouchEffectLinearLayout flSwipeBannerProduct,
      @NonNull GlideSoldOutAdultImageView prdImg) {
    this.rootView = rootView;
    this.badgeTitleText = badgeTitleText;
    this.flSwipeBannerProduct = flSwipeBannerProduct;
    this.prdImg = prdImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HomeshoppingDealItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_deal_homeshopping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById on rootView, and any null result
   * breaks out of the labelled block with id still set to the failing lookup.
   */
  public static HomeshoppingDealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.badge_title_text;
      TextView badgeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleText == null) {
        break missingId;
      }

      id = ViewIds.fl_swipe_banner_product;
      TouchEffectLinearLayout flSwipeBannerProduct = ViewBindings.findChildViewById(rootView, id);
      if (flSwipeBannerProduct == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // The cast to RelativeLayout is made only after all three children are found; a root of any
      // other type fails here with ClassCastException.
      return new HomeshoppingDealItemBinding((RelativeLayout) rootView, badgeTitleText,
          flSwipeBannerProduct, prdImg);
    }
    // For example, if badge_title_text and fl_swipe_banner_product are found but prd_img is not,
    // id equals ViewIds.prd_img and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
