/*
 * Holds a typed reference to the root PuiFrameLayout and its one child image of
 * LayoutIds.cell_pui_productgrid_global. Its only inflate method takes a parent and an attach
 * flag, builds the tree and passes it to bind. bind finds prd_img and builds the binding, or
 * throws.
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

public final class CellPuiProductgridGlobalBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView productImage;

  public CellPuiProductgridGlobalBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView productImage) {
    this.rootView = rootView;
    this.productImage = productImage;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductgridGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params since attachToRoot is false. attachToParent true with
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductgridGlobalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.prd_img;
      // productImage is found under the id prd_img, below rootView but never as rootView itself.
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The cast runs only after prd_img is found. A root of another class throws
      // ClassCastException.
      return new CellPuiProductgridGlobalBinding((PuiFrameLayout) rootView, productImage);
    }
    // Reached only when prd_img is absent; bind then throws a NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
