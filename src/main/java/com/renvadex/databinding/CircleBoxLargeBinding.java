/*
 * Wraps a layout rooted in a PuiFrameLayout with one HorizontalRecyclerView child, and exposes
 * both as typed final fields. Each inflate overload inflates the layout, may attach it, and hands
 * the root to bind. bind also works alone on a root inflated elsewhere and fails fast when the
 * child is absent.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class CircleBoxLargeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hRecyclerView;

  public CircleBoxLargeBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hRecyclerView) {
    this.rootView = rootView;
    this.hRecyclerView = hRecyclerView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBoxLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleBoxLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so a null parent with attachToParent true throws
    // NullPointerException there. A given parent only shapes the root's layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_circlebox_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when it throws, the faulty root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Throws a NullPointerException when no child carries the hRecyclerView id. The root itself is
   * not searched, so that id on the root does not count.
   */
  @NonNull
  public static CircleBoxLargeBinding bind(@NonNull View rootView) {
    int id = com.renvadex.ViewIds.hRecyclerView;
    HorizontalRecyclerView hRecyclerView = (HorizontalRecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (hRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CircleBoxLargeBinding((PuiFrameLayout) rootView, hRecyclerView);
  }
}
