/*
 * Binds a scroll item layout with a FrameLayout root to its background view and title text.
 * inflate builds the tree and passes its root to bind. bind requires both bgView and tagTitle
 * before constructing the object.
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

public final class RoundbtnFillColorbgScrollItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  public final View bgView;

  public final TextView tagTitle;

  public RoundbtnFillColorbgScrollItemBinding(FrameLayout rootView, View bgView,
      TextView tagTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tagTitle = tagTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RoundbtnFillColorbgScrollItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned for bind; the parent only supplies layout
    // params, and attaching is done below.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_roundbtn_fill_colorbg_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RoundbtnFillColorbgScrollItemBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      id = ViewIds.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.tagTitle;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise ClassCastException is thrown after both lookups
      // succeed.
      return new RoundbtnFillColorbgScrollItemBinding((FrameLayout) rootView, bgView, tagTitle);
    }
    // If both children are missing, bgView is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
