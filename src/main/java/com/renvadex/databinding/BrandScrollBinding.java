/*
 * Holds typed references to the root frame and the horizontal list in one inflated layout, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which finds the
 * list by id and builds the binding, or throws with the name of the id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class BrandScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  public BrandScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static BrandScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static BrandScrollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed here, and attaching is done below with addView instead; the parent
    // still lets the inflater build layout params, but it must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_imgtext_scroll_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrandScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      return new BrandScrollBinding((PuiFrameLayout) rootView, hListView);
    }
    // The id reached here is the one whose lookup failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
