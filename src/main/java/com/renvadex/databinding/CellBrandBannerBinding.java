/*
 * Wraps a view inflated from the cell_brand_banner layout with typed references to its
 * LinearLayout root, an image view and a touch-effect LinearLayout. Both inflate overloads end in
 * bind, which looks up each child by id, so a binding returned by inflate or bind always carries
 * every child it names.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellBrandBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectLinearLayout productLayout;

  public CellBrandBannerBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView img,
      @NonNull TouchEffectLinearLayout productLayout) {
    this.rootView = rootView;
    this.img = img;
    this.productLayout = productLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CellBrandBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellBrandBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the call returns the
    // inflated root rather than the parent. The parent still supplies layout params, and addView
    // below does the attaching.
    View root = inflater.inflate(LayoutIds.cell_brand_banner, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException when a required child is missing.
   */
  public static CellBrandBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      TouchEffectLinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CellBrandBannerBinding((LinearLayout) rootView, img, productLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
