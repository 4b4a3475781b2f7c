/*
 * Wraps an inflated cell whose root is a PuiFrameLayout and exposes its single
 * HorizontalRecyclerView child. The one-argument inflate delegates with a null parent and no
 * attaching, and the three-argument form inflates and optionally attaches by hand. Both end in
 * bind, which finds the list, casts the root and builds the holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class CellPuiGridscrollImgtextCircleboxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hRecyclerView;

  public CellPuiGridscrollImgtextCircleboxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hRecyclerView) {
    this.rootView = rootView;
    this.hRecyclerView = hRecyclerView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiGridscrollImgtextCircleboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from for the root,
    // and the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  public static CellPuiGridscrollImgtextCircleboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_circlebox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiGridscrollImgtextCircleboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.hRecyclerView;
      // The lookup is generic. A view with this id but another class throws ClassCastException on
      // assignment rather than breaking out.
      HorizontalRecyclerView hRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hRecyclerView == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout runs after the lookup, so a root of another class fails with
      // ClassCastException, not the missing-view message.
      return new CellPuiGridscrollImgtextCircleboxBinding((PuiFrameLayout) rootView, hRecyclerView);
    }
    // Reached only by the break above, so id is hRecyclerView here; the resource name replaces the
    // raw number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
