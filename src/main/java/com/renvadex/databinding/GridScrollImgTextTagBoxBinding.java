/*
 * Holds typed references to one inflated layout: a PuiFrameLayout root containing a LinearLayout
 * and a FixedHorizontalScrollView. Both inflate overloads inflate the layout detached, optionally
 * add it to the parent, and pass the root to bind. bind looks up each required child by id and
 * either builds the binding or throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

public final class GridScrollImgTextTagBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  public GridScrollImgTextTagBoxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout container, @NonNull FixedHorizontalScrollView hScrollView) {
    this.rootView = rootView;
    this.container = container;
    this.hScrollView = hScrollView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static GridScrollImgTextTagBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static GridScrollImgTextTagBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than the parent, which
    // is what bind needs, while the parent still shapes the root's layout params. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtexttag_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridScrollImgTextTagBoxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block straight to the throw, and id still holds
    // the failed id. If container is missing, hScrollView is never searched.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      return new GridScrollImgTextTagBoxBinding((PuiFrameLayout) rootView, container, hScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
