/*
 * Inflates a layout with a ConstraintLayout root and resolves four required descendants into final
 * fields: a LinearLayout and three text views. Both inflate overloads pass the inflated root to
 * bind. bind returns a populated binding only if every view is found and otherwise throws, naming
 * the first missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class PdReviewOmSummaryBarItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout itemLayout;

  public final TextView labelText;

  public final TextView maxLabelText;

  public final TextView maxPointText;

  /**
   * bind is the only caller shown, and it passes the views in the same order as these parameters.
   */
  public PdReviewOmSummaryBarItemBinding(ConstraintLayout rootView,
      LinearLayout itemLayout, TextView labelText,
      TextView maxLabelText, TextView maxPointText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.labelText = labelText;
    this.maxLabelText = maxLabelText;
    this.maxPointText = maxPointText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PdReviewOmSummaryBarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdReviewOmSummaryBarItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the new root itself, with layout params taken from
    // parent if one is given. It is added to parent only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds.pd_review_om_summary_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdReviewOmSummaryBarItemBinding bind(View rootView) {
    int id;
    // id is set before every search, so leaving the block by break keeps the ID of the view that
    // was not found. Views are searched in the order item layout, label, max label, max point.
    missingId: {
      id = ViewIds.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.max_label_text;
      TextView maxLabelText = ViewBindings.findChildViewById(rootView, id);
      if (maxLabelText == null) {
        break missingId;
      }

      id = ViewIds.max_point_text;
      TextView maxPointText = ViewBindings.findChildViewById(rootView, id);
      if (maxPointText == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PdReviewOmSummaryBarItemBinding((ConstraintLayout) rootView, itemLayout,
          labelText, maxLabelText, maxPointText);
    }
    // bind() then throws a NullPointerException instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
