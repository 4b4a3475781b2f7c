/*
 * Wraps a cell whose root is a PuiFrameLayout and exposes one HorizontalAutoFitRecyclerView under
 * the id list. Both inflate overloads funnel into bind, which finds the list, casts the root and
 * builds the holder. When the list is absent, bind throws a NullPointerException naming the id.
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
import com.renvadex.view.HorizontalAutoFitRecyclerView;

public final class CellPuiProductScrollLuxuryRecoBasicBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalAutoFitRecyclerView list;

  public CellPuiProductScrollLuxuryRecoBasicBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalAutoFitRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductScrollLuxuryRecoBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached and the
    // addView branch is skipped.
    return inflate(inflater, null, false);
  }

  public static CellPuiProductScrollLuxuryRecoBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_reco_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductScrollLuxuryRecoBasicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.list;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, and returns null for a root that is not a ViewGroup.
      HorizontalAutoFitRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new CellPuiProductScrollLuxuryRecoBasicBinding((PuiFrameLayout) rootView, list);
    }
    // Only the list lookup can break here, so the message always names list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
