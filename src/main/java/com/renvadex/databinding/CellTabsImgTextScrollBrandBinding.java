/*
 * Wraps a view tree of layout cell_tabs_img_text_scroll_brand, whose one required child is the
 * HorizontalRecyclerView hListView. inflate creates the tree and defers to bind. bind either
 * returns a binding over a FrameLayout root or throws naming hListView.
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

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Holds the views of layout cell_tabs_img_text_scroll_brand, written from its callers: each field
 * is a view they use, found by its id.
 */
public final class CellTabsImgTextScrollBrandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  private CellTabsImgTextScrollBrandBinding(@NonNull FrameLayout rootView, @NonNull
      HorizontalRecyclerView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsImgTextScrollBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsImgTextScrollBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_tabs_img_text_scroll_brand, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the inflated root is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsImgTextScrollBrandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id a failure can report is ViewIds.hListView.
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root class.
      return new CellTabsImgTextScrollBrandBinding((FrameLayout) rootView, hListView);
    }
    // Reached only when hListView is not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
