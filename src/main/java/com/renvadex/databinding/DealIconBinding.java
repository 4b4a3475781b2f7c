/*
 * Holds typed references to four image views inside an already-inflated tree whose root is a
 * ConstraintLayout. bind finds each child by id and the constructor only stores them. bind either
 * returns a complete binding or throws, so a caller never gets one with a null field. getRoot
 * returns the root for placing into a hierarchy.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class DealIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dealIcon;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ImageView img19;

  @NonNull
  public final ImageView styleFinderIcon;

  public DealIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dealIcon,
      @NonNull GlideImageView image, @NonNull ImageView img19,
      @NonNull ImageView styleFinderIcon) {
    this.rootView = rootView;
    this.dealIcon = dealIcon;
    this.image = image;
    this.img19 = img19;
    this.styleFinderIcon = styleFinderIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must really be a ConstraintLayout, but the cast runs only after all four lookups
   * succeed, so a wrong root type surfaces as a ClassCastException rather than the missing-view
   * error.
   */
  public static DealIconBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id that was not
      // found.
      id = ViewIds.deal_icon;
      ImageView dealIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealIcon == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.img19;
      ImageView img19 = ViewBindings.findChildViewById(rootView, id);
      if (img19 == null) {
        break missingId;
      }

      id = ViewIds.style_finder_icon;
      ImageView styleFinderIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleFinderIcon == null) {
        break missingId;
      }

      return new DealIconBinding((ConstraintLayout) rootView, dealIcon, image, img19,
          styleFinderIcon);
    }
    // Throws a NullPointerException naming the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
