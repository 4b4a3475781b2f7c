/*
 * Binds a layout whose PuiFrameLayout root holds two required descendants, a
 * HorizontalRecyclerView and a ConstraintLayout, found by the IDs hListView and mainLayout.
 * inflate passes the inflated root to bind, which checks hListView before mainLayout and throws
 * naming the first ID it cannot find.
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

public final class TabsColorRoundbtnScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  /**
   * A view found by ID below the root, not the root itself, which is the PuiFrameLayout held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  public TabsColorRoundbtnScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.hListView = hListView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsColorRoundbtnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; callers that need parent-built layout params
    // use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsColorRoundbtnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_color_roundbtn_scroll, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsColorRoundbtnScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and breaks out on the first missing one.
    int id;
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a PuiFrameLayout, even when both children
      // were found.
      return new TabsColorRoundbtnScrollBinding((PuiFrameLayout) rootView, hListView, mainLayout);
    }
    // With both children absent, the break at hListView comes first, so the message names
    // hListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
