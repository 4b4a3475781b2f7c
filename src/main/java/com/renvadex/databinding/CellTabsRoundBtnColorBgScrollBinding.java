/*
 * Wraps a view tree of layout cell_tabs_round_btn_color_bg_scroll and exposes its bgLayout
 * LinearLayout and a HorizontalRecyclerView. inflate produces the root and passes it to bind. bind
 * checks bgLayout and then recyclerView, and throws for the first absent one.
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
 * Holds the views of layout cell_tabs_round_btn_color_bg_scroll, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellTabsRoundBtnColorBgScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  private CellTabsRoundBtnColorBgScrollBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      bgLayout, @NonNull HorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsRoundBtnColorBgScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params; a container it is added to later gives it
    // default layout params unless others are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsRoundBtnColorBgScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root, which bind needs as its
    // FrameLayout.
    View root = inflater.inflate(R.layout.cell_tabs_round_btn_color_bg_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsRoundBtnColorBgScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bgLayout;
      // Each lookup searches the subtree under rootView and returns the first match in child
      // order, so duplicate ids resolve to the earliest one found.
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; a root of another class throws ClassCastException.
      return new CellTabsRoundBtnColorBgScrollBinding((FrameLayout) rootView, bgLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Both missing-view cases share this one throw; id tells which lookup broke out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
