/*
 * Wraps the checkerboard product grid cell in a view binding that exposes its root frame, check
 * image, product image and touch-effect frame as final fields. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id in a fixed order, then either builds
 * the binding or throws, naming the first id it did not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductGridCheckerboardBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TouchEffectFrameLayout rootViewTouch;

  public ProductGridCheckerboardBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView check,
      @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull TouchEffectFrameLayout rootViewTouch) {
    this.rootView = rootView;
    this.check = check;
    this.prdImg = prdImg;
    this.rootViewTouch = rootViewTouch;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridCheckerboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridCheckerboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent only to get layout parameters and is not attached here,
    // because LayoutInflater returns the parent instead of the layout's own root when it attaches.
    // Adding it by hand keeps the returned view as the cell root that bind casts. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_checkerboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridCheckerboardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was not found; if prd_img
    // is absent, checker has already matched and the message names prd_img.
    missingId: {
      id = ViewIds.checker;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.rootView;
      TouchEffectFrameLayout rootViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (rootViewTouch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a PuiFrameLayout; any other root type throws
      // ClassCastException.
      return new ProductGridCheckerboardBinding((PuiFrameLayout) rootView, check, prdImg,
          rootViewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
