/*
 * Wraps an inflated cell_pui_horizontal_list view, whose root must be a PuiFrameLayout, around its
 * one HorizontalListView. inflate builds the layout, attaches it to the parent if asked, and calls
 * bind. bind looks up hListView and either builds the binding or throws a NullPointerException
 * that names the ID.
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
import com.renvadex.view.HorizontalListView;

/**
 * Holds the single child of cell_pui_horizontal_list. bind throws NullPointerException if it
 * is absent.
 */
public final class HorizontalListBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalListView hListView;

  public HorizontalListBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalListView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attach is false so the return value is the layout
    // root, and addView then attaches it when requested; a null parent with attach true throws
    // there.
    View root = inflater.inflate(R.layout.cell_pui_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing a NullPointerException names it.
    int id;
    // With a single lookup the labeled block has one exit: the break when hListView is not found.
    missingId: {
      id = R.id.hListView;
      HorizontalListView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a root that contains hListView but is not a
      // PuiFrameLayout throws a ClassCastException.
      return new HorizontalListBinding((PuiFrameLayout) rootView, hListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
