/*
 * Binds a round-box grid scroll cell: a TinyBarHRecyclerView plus the separate track and thumb
 * views, all held under a PuiFrameLayout root. Both inflate overloads end in bind, which looks the
 * three children up by ID in a fixed order and then casts the root. The first missing child is
 * reported by its resource name.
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
import com.renvadex.view.TinyBarHRecyclerView;

/**
 * Wraps a horizontal recycler plus track and thumb views. All three are required, so a layout
 * lacking either bar view makes bind throw NullPointerException.
 */
public final class GridScrollImgTextBinding2 implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TinyBarHRecyclerView hRecyclerView;

  @NonNull
  public final View thumb;

  @NonNull
  public final View track;

  public GridScrollImgTextBinding2(@NonNull PuiFrameLayout rootView,
      @NonNull TinyBarHRecyclerView hRecyclerView, @NonNull View thumb, @NonNull View track) {
    this.rootView = rootView;
    this.hRecyclerView = hRecyclerView;
    this.thumb = thumb;
    this.track = track;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridScrollImgTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from any parent, and false, so it is
    // never attached; a caller adding it later must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridScrollImgTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_roundbox, parent, false);
    // addView runs before bind, so a bind failure still leaves the root attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridScrollImgTextBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.hRecyclerView;
      TinyBarHRecyclerView hRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.thumb;
      View thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = ViewIds.track;
      View track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The cast runs only once all three children are found; a root that is not a PuiFrameLayout
      // throws ClassCastException here.
      return new GridScrollImgTextBinding2((PuiFrameLayout) rootView, hRecyclerView, thumb, track);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
