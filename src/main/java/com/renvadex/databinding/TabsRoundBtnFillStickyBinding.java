/*
 * Binds a sticky tab cell inside a PuiFrameLayout that pairs a material TabLayout and a
 * HorizontalRecyclerView, each followed by its own bottom line view. inflate builds the layout and
 * calls bind. bind looks up the four children in the order list, list line, tabs, tabs line. It
 * stops at the first missing one with a NullPointerException naming it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;
import com.google.android.material.tabs.TabLayout;

public final class TabsRoundBtnFillStickyBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  @NonNull
  public final View hListViewBottomLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabLayoutBottomLine;

  public TabsRoundBtnFillStickyBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView, @NonNull View hListViewBottomLine,
      @NonNull TabLayout tabLayout, @NonNull View tabLayoutBottomLine) {
    this.rootView = rootView;
    this.hListView = hListView;
    this.hListViewBottomLine = hListViewBottomLine;
    this.tabLayout = tabLayout;
    this.tabLayoutBottomLine = tabLayoutBottomLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsRoundBtnFillStickyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsRoundBtnFillStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params during inflation. addView below does the attaching
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_pui_tabs_new_round_btn_fill_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsRoundBtnFillStickyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that a break carries the failing id out of the block to
    // the error message.
    missingId: {
      id = R.id.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = R.id.hListViewBottomLine;
      View hListViewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (hListViewBottomLine == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The view under tabLayout must be this material TabLayout or a subclass, or the assignment
      // fails with ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutBottomLine;
      View tabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBottomLine == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout for this cast to succeed.
      return new TabsRoundBtnFillStickyBinding((PuiFrameLayout) rootView, hListView,
          hListViewBottomLine, tabLayout, tabLayoutBottomLine);
    }
    // For example, if only tabLayoutBottomLine were missing, the first three lookups succeed and
    // the message names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
