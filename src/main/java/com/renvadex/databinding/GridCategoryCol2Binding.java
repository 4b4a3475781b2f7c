/*
 * Wraps a grid category cell rooted in a PuiFrameLayout and exposes its product image, an inner
 * FrameLayout named rootLayout, and a title. Both inflate overloads inflate the layout resource
 * and pass the result to bind. bind finds the three children by id and either builds the binding
 * or throws for the first one missing.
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

public final class GridCategoryCol2Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView productImage;

  /**
   * rootLayout is looked up among the root's descendants, so it is a separate view from rootView,
   * which is the inflated root itself.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView title;

  public GridCategoryCol2Binding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView productImage, @NonNull FrameLayout rootLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds the returned root to a
   * container.
   */
  public static GridCategoryCol2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridCategoryCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_category_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridCategoryCol2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids: productImage comes from prd_img and title comes from
      // title1. Searches by id name must use the ids.
      id = ViewIds.prd_img;
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The PuiFrameLayout cast runs only after all three children are found, so a root of the
      // wrong type fails with ClassCastException rather than with the missing-view message.
      return new GridCategoryCol2Binding((PuiFrameLayout) rootView, productImage, rootLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
