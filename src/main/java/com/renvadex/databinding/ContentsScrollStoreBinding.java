/*
 * Binds a horizontal store row under a PuiFrameLayout root, exposing a LinearLayout container and
 * a FixedHorizontalScrollView. Either inflate overload builds the tree from one layout resource
 * and passes its root to bind, which needs both ids present before it constructs anything.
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

public final class ContentsScrollStoreBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  public ContentsScrollStoreBinding(@NonNull PuiFrameLayout rootView,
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

  @NonNull
  public static ContentsScrollStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the row comes back detached, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentsScrollStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row's root, which bind casts to
    // PuiFrameLayout. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contentsscroll_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentsScrollStoreBinding bind(@NonNull View rootView) {
    int id;
    // container is checked before hScrollView, so when both are absent the report names container.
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

      // A root that is not a PuiFrameLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new ContentsScrollStoreBinding((PuiFrameLayout) rootView, container, hScrollView);
    }
    // Only reached through a break. It throws a NullPointerException naming the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
