/*
 * Binds the luxury round button scroll tab cell, whose one required child is a horizontal recycler
 * view under a PuiFrameLayout root. Both inflate forms end in bind. bind either finds hListView
 * and builds the binding, or throws naming that id.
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
import com.renvadex.view.HorizontalRecyclerView;

public final class TabsLuxuryRoundbtnScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  public TabsLuxuryRoundbtnScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLuxuryRoundbtnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the caller gets a detached root without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLuxuryRoundbtnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps the cell root as the value passed to bind, since attaching inside
    // inflate would return parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_luxury_roundbtn_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLuxuryRoundbtnScrollBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // With a single lookup, the throw below can only ever name hListView.
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PuiFrameLayout.
      return new TabsLuxuryRoundbtnScrollBinding((PuiFrameLayout) rootView, hListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
