/*
 * Binds an already inflated view whose root is a `PuiFrameLayout` holding a
 * `HorizontalVideoRecyclerView`. The class offers `bind` but no `inflate`, so callers must inflate
 * the layout themselves and pass its root in. They then use hListView directly.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalVideoRecyclerView;

public final class HorizontalVideoBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalVideoRecyclerView hListView;

  public HorizontalVideoBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalVideoRecyclerView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child. If hListView is absent, id keeps this value and the message
      // below names hListView.
      id = com.renvadex.ViewIds.hListView;
      HorizontalVideoRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // The cast requires the passed root to be a `PuiFrameLayout`; other root types throw
      // `ClassCastException`.
      return new HorizontalVideoBinding((PuiFrameLayout) rootView, hListView);
    }
    // Reached when a required child view is missing
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
