/*
 * Binds one item of a scrolling image-and-text cell: a product image, an inner root_layout frame,
 * two title texts and a frame around the second title. inflate builds the layout and delegates to
 * bind. bind finds each of the five children by id in field order and fails on the first absent
 * one; the constructor only stores them. root is the view passed to bind itself, while rootLayout
 * is whatever the lookup returns for ViewIds.root_layout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridScrollImgTextTagBoxItemBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final FrameLayout title2Layout;

  /**
   * Plain assignment; no view is checked or looked up here, so direct callers must pass real
   * views.
   */
  public GridScrollImgTextTagBoxItemBinding(@NonNull PuiFrameLayout root,
      @NonNull GlideImageView prdImg, @NonNull FrameLayout rootLayout, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull FrameLayout title2Layout) {
    this.root = root;
    this.prdImg = prdImg;
    this.rootLayout = rootLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.title2Layout = title2Layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  public static GridScrollImgTextTagBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridScrollImgTextTagBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtexttag_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports at most one id even if several are missing: the first in the order prdImg, rootLayout,
   * title1, title2, title2Layout.
   */
  public static GridScrollImgTextTagBoxItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title2_layout;
      FrameLayout title2Layout = ViewBindings.findChildViewById(rootView, id);
      if (title2Layout == null) {
        break missingId;
      }

      // The PuiFrameLayout cast comes after all five lookups, so a root of another type fails with
      // ClassCastException only once every child was found.
      return new GridScrollImgTextTagBoxItemBinding((PuiFrameLayout) rootView, prdImg, rootLayout,
          title1, title2, title2Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
