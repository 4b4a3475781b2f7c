/*
 * Gives typed access to the subtoolbar_icon_shorts layout: a FrameLayout root holding two
 * ImageViews and a plain View. The one-argument inflate delegates with no parent and no attaching.
 * The three-argument form inflates unattached, adds the root to the parent when asked and lets
 * bind find the children.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SubtoolbarIconShortsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView infoDot;

  @NonNull
  public final View selectedBar;

  public SubtoolbarIconShortsBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView infoDot, @NonNull View selectedBar) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoDot = infoDot;
    this.selectedBar = selectedBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubtoolbarIconShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubtoolbarIconShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method never returns null: it either builds a binding or throws.
   */
  public static SubtoolbarIconShortsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a wrong root type shows up as ClassCastException rather
      // than as the missing-view message.
      return new SubtoolbarIconShortsBinding((FrameLayout) rootView, iconImage, infoDot, selectedBar);
    }
    // If info_dot is missing, for example, selected_bar is never searched and the message names
    // info_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
