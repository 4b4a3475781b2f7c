/*
 * Binds a banner product cell rooted in a RelativeLayout that holds a TouchEffectLinearLayout and
 * a GlideSoldOutAdultImageView. There is no inflate method, so the layout is inflated elsewhere
 * and its root is passed to bind. bind finds the two children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class SwipeBannerProductBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TouchEffectLinearLayout swipeBannerProduct;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  public SwipeBannerProductBinding(@NonNull RelativeLayout root,
      @NonNull TouchEffectLinearLayout swipeBannerProduct,
      @NonNull GlideSoldOutAdultImageView prdImg) {
    this.root = root;
    this.swipeBannerProduct = swipeBannerProduct;
    this.prdImg = prdImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwipeBannerProductBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      // The field swipeBannerProduct is found by id fl_swipe_banner_product, so a rename in the
      // layout must be matched here.
      id = ViewIds.fl_swipe_banner_product;
      TouchEffectLinearLayout swipeBannerProduct = ViewBindings.findChildViewById(rootView, id);
      if (swipeBannerProduct == null) {
        break missingId;
      }

      // The id prd_img also appears in RankingBrandBinding with a different view class. Here the
      // view must be a GlideSoldOutAdultImageView, or this assignment throws ClassCastException.
      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      return new SwipeBannerProductBinding((RelativeLayout) rootView, swipeBannerProduct, prdImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
