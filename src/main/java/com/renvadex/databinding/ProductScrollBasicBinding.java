/*
 * Ties a FrameLayout-rooted view tree inflated from LayoutIds.cell_pui_product_scroll_basic to six
 * typed children. These include two TouchEffectLinearLayouts, a LinearLayout and a nested
 * FrameLayout. Both inflate overloads build the tree and end in bind. bind resolves the children
 * in a fixed order, throws a NullPointerException naming the first absent id, and otherwise casts
 * the root and constructs the binding. The fields are final and public, and callers read them
 * directly.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ProductScrollBasicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final TouchEffectLinearLayout productLayout;

  @NonNull
  public final LinearLayout soldOutView;

  /**
   * A FrameLayout child found under ViewIds.thumbnail_layout. It is distinct from rootView, even
   * though both have the same type.
   */
  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title1;

  public ProductScrollBasicBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView img,
      @NonNull TouchEffectLinearLayout moreLayout,
      @NonNull TouchEffectLinearLayout productLayout, @NonNull LinearLayout soldOutView,
      @NonNull FrameLayout thumbnailLayout, @NonNull TextView title1) {
    this.rootView = rootView;
    this.img = img;
    this.moreLayout = moreLayout;
    this.productLayout = productLayout;
    this.soldOutView = soldOutView;
    this.thumbnailLayout = thumbnailLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated root, since the lookups search among its children. Each found
   * view is assigned to its declared type, so a view of another class under one of these ids
   * throws ClassCastException at that lookup.
   */
  public static ProductScrollBasicBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is img, more_layout, product_layout, sold_out_view, thumbnail_layout, title1.
    // For example, if only sold_out_view is absent, the first three are found, id is left at
    // ViewIds.sold_out_view, and thumbnail_layout and title1 are never tried.
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.more_layout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.product_layout;
      TouchEffectLinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.sold_out_view;
      LinearLayout soldOutView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutView == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ProductScrollBasicBinding((FrameLayout) rootView, img, moreLayout, productLayout,
          soldOutView, thumbnailLayout, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductScrollBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps addView from being called. The root gets no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  public static ProductScrollBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself. It is attached by
    // addView afterwards only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
