/*
 * Binds the two-row small box scroll cell, exposing its PuiFrameLayout root, a horizontal recycler
 * view and an inner constraint layout. The one-argument inflate forwards with a null parent and no
 * attaching. The three-argument form inflates, adds the root to parent when asked, and passes it
 * to bind. bind checks prod_container and then root_layout, and fails on the first one it cannot
 * find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class ProductScrollSmallboxRow2Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView prodContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ProductScrollSmallboxRow2Binding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView prodContainer, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.prodContainer = prodContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollSmallboxRow2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent, so whoever
    // adds it to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollSmallboxRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the cell root instead of parent, so bind receives the
    // PuiFrameLayout it casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_smallbox_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollSmallboxRow2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Lookup order is prod_container then root_layout; if both are absent the message names
    // prod_container, since the block exits at the first failure.
    missingId: {
      id = ViewIds.prod_container;
      HorizontalRecyclerView prodContainer = ViewBindings.findChildViewById(rootView, id);
      if (prodContainer == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      return new ProductScrollSmallboxRow2Binding((PuiFrameLayout) rootView, prodContainer,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
