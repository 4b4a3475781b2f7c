/*
 * Binds the basic product grid cell, which holds a single GlideImageView under ViewIds.prd_img
 * inside a PuiFrameLayout root; inflate builds the layout and delegates to bind, whose only check
 * is that one lookup.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ProductGridBasicBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final GlideImageView prdImg;

  /**
   * Stores both references without checks.
   */
  public ProductGridBasicBinding(@NonNull PuiFrameLayout root, @NonNull GlideImageView prdImg) {
    this.root = root;
    this.prdImg = prdImg;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  public static ProductGridBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductGridBasicBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      return new ProductGridBasicBinding((PuiFrameLayout) rootView, prdImg);
    }
    // Reached only when prd_img is absent, so the message always ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
