/*
 * Wraps a four-column grid card cell of icon, badge text and title. inflate creates the cell from
 * its layout and delegates to bind. bind fetches the three children in order and builds the
 * binding only if all exist, otherwise it throws naming the first missing one. getRoot returns the
 * cast root for adding to a parent or adapter.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridlistImgtextcardCol4Binding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView ivIcon;

  /**
   * A required child: a layout without it cannot be bound, even if the badge is meant to stay
   * hidden.
   */
  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTitle;

  public GridlistImgtextcardCol4Binding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView ivIcon, @NonNull TextView tvBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlistImgtextcardCol4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached cell. Without a parent, no parent-derived layout params are
    // generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridlistImgtextcardCol4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the cell root, and attachment to parent is done by
    // hand afterwards.
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtextcard_col4, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlistImgtextcardCol4Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.ivIcon;
      GlideImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after ivIcon, tvBadge and tvTitle were all found. The root cast happens here
      // last.
      return new GridlistImgtextcardCol4Binding((TouchEffectFrameLayout) rootView, ivIcon, tvBadge,
          tvTitle);
    }
    // id holds whichever lookup broke out. For example, a cell lacking only tvTitle reports
    // tvTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
