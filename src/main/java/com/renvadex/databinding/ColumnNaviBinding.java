/*
 * Wraps a three-column navigation cell. `inflate` builds the layout and hands its root to `bind`,
 * which finds three child views by id and wraps each in an `ItemTitleBinding`. The result keeps
 * the root `FrameLayout` and the three nested bindings in final fields, so callers reach each
 * column without repeating the lookups.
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


public final class ColumnNaviBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ItemTitleBinding column01;

  @NonNull
  public final ItemTitleBinding column02;

  @NonNull
  public final ItemTitleBinding column03;

  public ColumnNaviBinding(@NonNull FrameLayout rootView, @NonNull ItemTitleBinding column01,
      @NonNull ItemTitleBinding column02, @NonNull ItemTitleBinding column03) {
    this.rootView = rootView;
    this.column01 = column01;
    this.column02 = column02;
    this.column03 = column03;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the
    // root, while the explicit `addView` below does the attaching. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_grid_scroll_text_outlet_ctgr_navi_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnNaviBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first absent column.
    // For example, if col01 and col02 exist but col03 does not, the exception names col03.
    missingId: {
      id = com.renvadex.ViewIds.col01;
      View column01 = ViewBindings.findChildViewById(rootView, id);
      if (column01 == null) {
        break missingId;
      }
      ItemTitleBinding binding_column01 = ItemTitleBinding.bind(column01);

      id = com.renvadex.ViewIds.col02;
      View column02 = ViewBindings.findChildViewById(rootView, id);
      if (column02 == null) {
        break missingId;
      }
      ItemTitleBinding binding_column02 = ItemTitleBinding.bind(column02);

      id = com.renvadex.ViewIds.col03;
      View column03 = ViewBindings.findChildViewById(rootView, id);
      if (column03 == null) {
        break missingId;
      }
      ItemTitleBinding binding_column03 = ItemTitleBinding.bind(column03);

      // The cast requires the layout's root to be a `FrameLayout`; any other root type raises
      // `ClassCastException` here.
      return new ColumnNaviBinding((FrameLayout) rootView, binding_column01, binding_column02,
          binding_column03);
    }
    // Reached when a required child view is missing
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
