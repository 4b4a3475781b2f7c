/*
 * Binds the cell_pui_cap_title_narrow layout, whose PuiFrameLayout root holds a container, an icon
 * and a title view. inflate creates the tree and passes its root to bind. bind looks the three
 * children up in that order and returns a binding only if all are found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiCapTitleNarrowBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final ConstraintLayout container;

  public final ImageView icon;

  public final TextView title;

  /**
   * Stores the references unchecked; bind is the path that guarantees they are present.
   */
  public CellPuiCapTitleNarrowBinding(PuiFrameLayout rootView,
      ConstraintLayout container, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiCapTitleNarrowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiCapTitleNarrowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the add happens on the
    // next line. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_title_narrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiCapTitleNarrowBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so a root that is not a
      // PuiFrameLayout throws ClassCastException even when every child exists.
      return new CellPuiCapTitleNarrowBinding((PuiFrameLayout) rootView, container, icon, title);
    }
    // The caller gets a NullPointerException instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
