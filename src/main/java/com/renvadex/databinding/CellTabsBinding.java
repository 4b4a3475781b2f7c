/*
 * Wraps a view tree of layout cell_tabs and exposes its TabLayout, a HorizontalRecyclerView and a
 * plain View with id tabLayoutBottomLine. Inflating and binding are split, so bind can work on a
 * tree built elsewhere, while inflate always finishes by calling bind. Lookups stop at the first
 * missing child.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Holds the views of layout cell_tabs, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class CellTabsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final View tabLayoutBottomLine;

  private CellTabsBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull
      HorizontalRecyclerView recyclerView, @NonNull View tabLayoutBottomLine) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
    this.tabLayoutBottomLine = tabLayoutBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so layout params are left for
    // whoever adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the new root, which bind
    // needs.
    View root = inflater.inflate(R.layout.cell_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tabLayoutBottomLine;
      // Declared as View, so a view of any class with this id is accepted.
      View tabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBottomLine == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check made on the root itself; a root of another class
      // throws ClassCastException.
      return new CellTabsBinding((FrameLayout) rootView, tabLayout, recyclerView,
          tabLayoutBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the non-null promise of the fields that could not
    // be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
