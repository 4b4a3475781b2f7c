package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalVideoRecyclerView;

public final class ItemContainerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalVideoRecyclerView itemContainer;

  public ItemContainerBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalVideoRecyclerView itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a single required child, a plain if replaces the labelled block. This throws
   * NullPointerException when itemContainer is missing, and ClassCastException when the root is
   * not a PuiFrameLayout.
   */
  @NonNull
  public static ItemContainerBinding bind(@NonNull View rootView) {
    int id = com.renvadex.ViewIds.itemContainer;
    HorizontalVideoRecyclerView itemContainer = (HorizontalVideoRecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (itemContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemContainerBinding((PuiFrameLayout) rootView, itemContainer);
  }
}
