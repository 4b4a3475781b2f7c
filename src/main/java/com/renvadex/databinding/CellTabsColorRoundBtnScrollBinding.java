/*
 * Wraps a view tree of layout cell_tabs_color_round_btn_scroll and exposes a container
 * LinearLayout and a HorizontalRecyclerView named listView. inflate builds the tree and calls
 * bind. bind needs both children and a FrameLayout root, and throws otherwise.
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
 * Holds the views of layout cell_tabs_color_round_btn_scroll, written from its callers: each field
 * is a view they use, found by its id.
 */
public final class CellTabsColorRoundBtnScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalRecyclerView listView;

  /**
   * Takes views already checked by bind; nothing here validates them.
   */
  private CellTabsColorRoundBtnScrollBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      container, @NonNull HorizontalRecyclerView listView) {
    this.rootView = rootView;
    this.container = container;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsColorRoundBtnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsColorRoundBtnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.cell_tabs_color_round_btn_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsColorRoundBtnScrollBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw below with id
    // still set, so the error code is not repeated per view.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.listView;
      // If container is present but this lookup fails, id already equals ViewIds.listView when
      // control breaks out.
      HorizontalRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new CellTabsColorRoundBtnScrollBinding((FrameLayout) rootView, container, listView);
    }
    // getResourceName turns the int id back into its name, and throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
