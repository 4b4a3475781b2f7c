/*
 * Binds the tag filter layout, a PuiFrameLayout holding a horizontal list and a title text.
 * inflate creates cell_pui_contents_tag_filter, attaches it to parent only on request, and calls
 * bind. bind looks up the list and then the title, throwing a NullPointerException that names the
 * first id missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class PuiContentsTagFilterBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Filled from the view with id hListView, which must be a HorizontalRecyclerView for the cast to
   * pass.
   */
  @NonNull
  public final HorizontalRecyclerView list;

  @NonNull
  public final TextView tagTitle;

  public PuiContentsTagFilterBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView list, @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.list = list;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiContentsTagFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiContentsTagFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_tag_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiContentsTagFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.tagTitle;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // Requires the root to be a PuiFrameLayout, else ClassCastException.
      return new PuiContentsTagFilterBinding((PuiFrameLayout) rootView, list, tagTitle);
    }
    // id holds the failed lookup, so the message names either hListView or tagTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
