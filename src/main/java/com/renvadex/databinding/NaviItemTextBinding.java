/*
 * Gives typed access to a FrameLayout holding two text views, one for the deselected state and one
 * for the selected state. inflate creates the layout unattached, optionally adds it to parent,
 * then calls bind. bind looks up both children in order and throws a NullPointerException naming
 * the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class NaviItemTextBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView deselectedText;

  public final TextView selectedText;

  public NaviItemTextBinding(FrameLayout rootView, TextView deselectedText, TextView selectedText
      ) {
    this.rootView = rootView;
    this.deselectedText = deselectedText;
    this.selectedText = selectedText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NaviItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent.
    View root = inflater.inflate(LayoutIds.layout_navi_item_text, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NaviItemTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.deselected_text;
      TextView deselectedText = ViewBindings.findChildViewById(rootView, id);
      if (deselectedText == null) {
        break missingId;
      }

      // This lookup runs only after the deselected text was found, so a failure here reports
      // selected_text.
      id = ViewIds.selected_text;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      return new NaviItemTextBinding((FrameLayout) rootView, deselectedText, selectedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
