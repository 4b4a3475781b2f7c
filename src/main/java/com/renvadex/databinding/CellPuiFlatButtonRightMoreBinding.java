/*
 * Gives typed access to the flat right-more button cell. inflate builds
 * LayoutIds.cell_pui_flat_button_right_more without attaching, adds the root to the parent only on
 * request, and then calls bind. bind requires the layout and text children and wraps them with the
 * PuiFrameLayout root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CellPuiFlatButtonRightMoreBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TouchEffectLinearLayout layout;

  public final TextView text;

  public CellPuiFlatButtonRightMoreBinding(PuiFrameLayout rootView,
      TouchEffectLinearLayout layout, TextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.text = text;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiFlatButtonRightMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiFlatButtonRightMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind expects; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_flat_button_right_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiFlatButtonRightMoreBinding bind(View rootView) {
    int id;
    missingId: {
      // On a miss the break leaves id on the failed lookup; e.g. with layout present but text
      // absent, the message names text.
      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CellPuiFlatButtonRightMoreBinding((PuiFrameLayout) rootView, layout, text);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
