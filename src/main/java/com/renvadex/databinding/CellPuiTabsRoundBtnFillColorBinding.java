/*
 * Wraps a view tree of layout cell_pui_tabs_round_btn_fill_color and gives typed access to its
 * container LinearLayout and hListView. The inflate overloads create the tree and pass it to bind,
 * which checks both required children in turn before building the holder.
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

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Holds the views of layout cell_pui_tabs_round_btn_fill_color, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellPuiTabsRoundBtnFillColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalRecyclerView hListView;

  private CellPuiTabsRoundBtnFillColorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      container, @NonNull HorizontalRecyclerView hListView) {
    this.rootView = rootView;
    this.container = container;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiTabsRoundBtnFillColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiTabsRoundBtnFillColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root itself, which bind
    // needs, rather than parent; when attachToParent is set the root is added to parent
    // separately.
    View root = inflater.inflate(R.layout.cell_pui_tabs_round_btn_fill_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiTabsRoundBtnFillColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.hListView;
      // The generic lookup is cast to HorizontalRecyclerView at this assignment, so a view of a
      // different class under this id throws ClassCastException rather than being reported as
      // missing.
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new CellPuiTabsRoundBtnFillColorBinding((FrameLayout) rootView, container, hListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
