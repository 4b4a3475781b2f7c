/*
 * Binds the cell_pui_productgrid_col3_row layout: a FrameLayout root, one LinearLayout, and three
 * child views, each wrapped in a ProductTitlePriceBinding. inflate builds the tree and bind
 * resolves the IDs in order, throwing on the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProductGridCol3RowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * item0, item1 and item2 are nested bindings, one per cell, so each cell's views are reached
   * through its own ProductTitlePriceBinding.
   */
  @NonNull
  public final ProductTitlePriceBinding item0;

  @NonNull
  public final ProductTitlePriceBinding item1;

  @NonNull
  public final ProductTitlePriceBinding item2;

  @NonNull
  public final LinearLayout rowLinearLayout;

  public ProductGridCol3RowBinding(@NonNull FrameLayout rootView,
      @NonNull ProductTitlePriceBinding item0, @NonNull ProductTitlePriceBinding item1,
      @NonNull ProductTitlePriceBinding item2, @NonNull LinearLayout rowLinearLayout) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.rowLinearLayout = rowLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This class offers only this overload. parent must be non-null when attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static ProductGridCol3RowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_col3_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridCol3RowBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // Each cell is bound as soon as it is found, so a missing item2 is reported only after item0
      // and item1 have already been bound.
      ProductTitlePriceBinding binding_item0 = ProductTitlePriceBinding.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ProductTitlePriceBinding binding_item1 = ProductTitlePriceBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ProductTitlePriceBinding binding_item2 = ProductTitlePriceBinding.bind(item2);

      id = ViewIds.row_linear_layout;
      LinearLayout rowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLinearLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after row_linear_layout is found. A root that is not a
      // FrameLayout throws ClassCastException, not the missing-view error.
      return new ProductGridCol3RowBinding((FrameLayout) rootView, binding_item0, binding_item1,
          binding_item2, rowLinearLayout);
    }
    // id still holds the last ID tried. For example, it is ViewIds.item1 if the first cell was
    // found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
