/*
 * Builds a typed holder for the subtoolbar_icon_search layout: a FrameLayout root with iconImage,
 * infoDot and selectedBar. Both inflate overloads inflate LayoutIds.subtoolbar_icon_search and
 * pass the root to bind. bind looks up the three children in that order, stops at the first absent
 * one and reports it by resource name.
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

public final class SubtoolbarIconSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView infoDot;

  @NonNull
  public final View selectedBar;

  public SubtoolbarIconSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView infoDot, @NonNull View selectedBar) {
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

  @NonNull
  public static SubtoolbarIconSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtoolbarIconSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps bind working on the
    // inflated root; inflating attached would return the parent instead.
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtoolbarIconSearchBinding bind(@NonNull View rootView) {
    // On the first missing child view, throw with its resource name.
    int id;
    // id holds the id of the lookup currently running, so breaking out keeps it for the message; a
    // tree with icon_image but no info_dot reports info_dot.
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

      // The cast runs only after all three children are found. A root that is not a FrameLayout
      // throws ClassCastException here.
      return new SubtoolbarIconSearchBinding((FrameLayout) rootView, iconImage, infoDot,
          selectedBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
