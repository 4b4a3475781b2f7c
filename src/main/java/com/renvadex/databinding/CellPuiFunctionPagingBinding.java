/*
 * Binds the cell_pui_function_paging layout, which exposes no child views: the binding holds only
 * the PuiFrameLayout root, and bind just checks that root for null and casts it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiFunctionPagingBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public CellPuiFunctionPagingBinding(PuiFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiFunctionPagingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView before bind
   * runs.
   */
  public static CellPuiFunctionPagingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_function_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiFunctionPagingBinding bind(View rootView) {
    // A null root is the only case checked. It throws a NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another class throws ClassCastException here.
    return new CellPuiFunctionPagingBinding((PuiFrameLayout) rootView);
  }
}
