/*
 * Binds a cell with a PuiFrameLayout root, a chevron image and a title text. The one-argument
 * inflate forwards a null parent and false, so the view gets no layout params from a parent and
 * stays unattached. The three-argument form attaches by hand when asked. Both end in bind, which
 * looks up right_chevron and then title.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class PuiCapLuxuryTitleSubBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final ImageView rightChevron;

  public final TextView title;

  public PuiCapLuxuryTitleSubBinding(PuiFrameLayout rootView,
      ImageView rightChevron, TextView title) {
    this.rootView = rootView;
    this.rightChevron = rightChevron;
    this.title = title;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Handy when no parent is known yet; the caller must add getRoot() to a parent itself.
   */
  public static PuiCapLuxuryTitleSubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuiCapLuxuryTitleSubBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_cap_luxury_title_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing id, checked in the order right_chevron
   * then title. For example, a layout lacking only title reports title.
   */
  public static PuiCapLuxuryTitleSubBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a PuiFrameLayout throws
      // ClassCastException only once both children are found.
      return new PuiCapLuxuryTitleSubBinding((PuiFrameLayout) rootView, rightChevron, title);
    }
    // id is whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
