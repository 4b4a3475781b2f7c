/*
 * Binds a cell whose one child of interest is a HorizontalVideoRecyclerView found under
 * ViewIds.itemContainer, under a PuiFrameLayout root. The one-argument inflate forwards to the
 * three-argument one with no parent; that method inflates the layout and passes it to bind. The
 * constructor just keeps the two references.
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
import com.renvadex.view.HorizontalVideoRecyclerView;

public final class ProductScrollShortsBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final HorizontalVideoRecyclerView itemContainer;

  public ProductScrollShortsBinding(@NonNull PuiFrameLayout root,
      @NonNull HorizontalVideoRecyclerView itemContainer) {
    this.root = root;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  /**
   * No parent means no layout params from a container; the caller must add the returned root
   * somewhere itself.
   */
  public static ProductScrollShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductScrollShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_shorts_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup. If itemContainer is absent, bind throws and the message names it.
   * rootView must be a PuiFrameLayout.
   */
  public static ProductScrollShortsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.itemContainer;
      // The generic lookup result is assigned straight to HorizontalVideoRecyclerView, so a view
      // of another type under this id fails with ClassCastException at this assignment.
      HorizontalVideoRecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      return new ProductScrollShortsBinding((PuiFrameLayout) rootView, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
