/*
 * Binds a tab strip cell whose PuiFrameLayout root contains a ConstraintLayout and a horizontal
 * recycler list. The inflate overloads inflate that cell layout and call bind. bind finds the two
 * children by id and throws with the resource name of whichever is absent first.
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

public final class PuiTabsBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Filled from the hListView id, so the field name and the id differ; look for hListView in the
   * layout, not listView.
   */
  @NonNull
  public final HorizontalRecyclerView listView;

  @NonNull
  public final ConstraintLayout mainLayout;

  public PuiTabsBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView listView, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static PuiTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuiTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the cell root itself. Attachment, if
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_new_roundbtn_fill_colorbg_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PuiTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout; any other root type throws ClassCastException here.
      return new PuiTabsBinding((PuiFrameLayout) rootView, listView, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
