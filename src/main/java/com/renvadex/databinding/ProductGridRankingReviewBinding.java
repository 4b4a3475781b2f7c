/*
 * Binds a ranking-review grid cell whose PuiFrameLayout root holds an ad icon, a product image, an
 * image frame and a touch-effect product layout. Only the three-argument inflate exists, and it
 * passes the new view to bind. bind finds the four children in a fixed order under the root and
 * creates the binding only if all are present; otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductGridRankingReviewBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Ad icon view; bind requires it to be present, so a layout that has no ad icon cannot be bound
   * here.
   */
  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  /**
   * Frame found under prd_layout; it is a separate child from prdImg, since each is looked up by
   * its own id.
   */
  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final TouchEffectLinearLayout productLayout;

  public ProductGridRankingReviewBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView adIcon, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull TouchEffectLinearLayout productLayout) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.productLayout = productLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static ProductGridRankingReviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the addView below attaches it only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_ranking_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also take a view inflated elsewhere, as long as its root is a PuiFrameLayout holding
   * all four ids.
   */
  public static ProductGridRankingReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the lookup that failed.
      id = ViewIds.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      TouchEffectLinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      // The root is cast to PuiFrameLayout only after all four lookups pass; a root of another
      // type throws ClassCastException here.
      return new ProductGridRankingReviewBinding((PuiFrameLayout) rootView, adIcon, prdImg,
          prdLayout, productLayout);
    }
    // For example, with ad_icon, prd_img and prd_layout found but productLayout missing, id is
    // ViewIds.productLayout and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
