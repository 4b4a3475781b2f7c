/*
 * Wraps a view tree of layout cell_tabs_round_btn_color_bg_scroll_item, giving typed access to a
 * tagTitle text, a bgLayout LinearLayout and a HorizontalRecyclerView. inflate and bind are the
 * only ways to get an instance. bind rejects a tree lacking any of the three, naming the first
 * absent id in the order tagTitle, bgLayout, recyclerView.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Holds the views of layout cell_tabs_round_btn_color_bg_scroll_item, written from its callers:
 * each field is a view they use, found by its id.
 */
public final class CellTabsRoundBtnColorBgScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  /**
   * The caller, bind, has already cast and null-checked every argument.
   */
  private CellTabsRoundBtnColorBgScrollItemBinding(@NonNull FrameLayout rootView, @NonNull TextView
      tagTitle, @NonNull LinearLayout bgLayout, @NonNull HorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
    this.bgLayout = bgLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsRoundBtnColorBgScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsRoundBtnColorBgScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToRoot false the root comes back
    // unattached.
    View root = inflater.inflate(R.layout.cell_tabs_round_btn_color_bg_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsRoundBtnColorBgScrollItemBinding bind(@NonNull View rootView) {
    // Starts unassigned and is set before every lookup, so it always has a value when the throw
    // below reads it.
    int id;
    missingId: {
      id = ViewIds.tagTitle;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = ViewIds.bgLayout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      // A view with this id that is not a HorizontalRecyclerView throws ClassCastException here
      // rather than being reported as missing.
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CellTabsRoundBtnColorBgScrollItemBinding((FrameLayout) rootView, tagTitle,
          bgLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only recyclerView is absent, tagTitle and bgLayout are found first and the
    // message names ViewIds.recyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
