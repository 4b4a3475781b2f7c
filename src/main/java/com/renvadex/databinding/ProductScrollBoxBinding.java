/*
 * Binds a product scroll box whose only child of interest is a horizontal auto-fit recycler list.
 * inflate builds the view and passes it to bind, which looks up the list by the ViewIds.list id.
 * If the list is missing, bind throws a NullPointerException naming that id; otherwise it returns
 * a binding holding the root and the list.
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
import com.renvadex.view.HorizontalAutoFitRecyclerView;

public final class ProductScrollBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Found under the generic list id, and typed as an auto-fitting horizontal recycler view.
   */
  @NonNull
  public final HorizontalAutoFitRecyclerView listView;

  public ProductScrollBoxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalAutoFitRecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static ProductScrollBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static ProductScrollBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a parent, if given, only provides layout
    // parameters.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_box, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductScrollBoxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // With a single lookup, the label still routes a null list to the shared error path below.
    missingId: {
      id = ViewIds.list;
      HorizontalAutoFitRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires a PuiFrameLayout root, or it throws a ClassCastException.
      return new ProductScrollBoxBinding((PuiFrameLayout) rootView, listView);
    }
    // Only ViewIds.list can be reported from here, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
