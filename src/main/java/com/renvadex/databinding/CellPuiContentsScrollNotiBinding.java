/*
 * Inflates a layout with a PuiFrameLayout root and resolves its one required descendant, a
 * HorizontalRecyclerView, into a final field. Both inflate overloads hand the new root to bind,
 * which returns a binding when the view exists and otherwise throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class CellPuiContentsScrollNotiBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final HorizontalRecyclerView recyclerView;

  public CellPuiContentsScrollNotiBinding(PuiFrameLayout rootView,
      HorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiContentsScrollNotiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsScrollNotiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root itself. It is added to parent only on request, and a
    // non-null parent is needed in that case.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsScrollNotiBinding bind(View rootView) {
    int id;
    missingId: {
      // With a single lookup, the break path is taken exactly when recyclerView is absent.
      id = ViewIds.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException if the root is not a PuiFrameLayout.
      return new CellPuiContentsScrollNotiBinding((PuiFrameLayout) rootView, recyclerView);
    }
    // The NullPointerException names the recyclerView ID's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
