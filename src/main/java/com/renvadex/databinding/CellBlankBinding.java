/*
 * Wraps the cell_blank_ui layout. inflate builds the view tree and hands its root to bind, which
 * finds the required loading child and stores it with the root in final fields. A layout without
 * that child fails in bind with an exception rather than yielding a partly filled binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellBlankBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final ConstraintLayout loading;

  public CellBlankBinding(PuiFrameLayout rootView, ConstraintLayout loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellBlankBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellBlankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. The root is added
    // separately below, and attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(LayoutIds.cell_blank_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellBlankBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new CellBlankBinding((PuiFrameLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
