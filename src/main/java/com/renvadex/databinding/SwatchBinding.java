/*
 * Binds a swatch layout: a ConstraintLayout root holding a count TextView and four bordered image
 * slots. inflate builds the tree from LayoutIds.view_swatch and attaches it to parent when asked,
 * then bind resolves the five children in order and either constructs the binding or throws naming
 * the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideBorderImageView;

public final class SwatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final GlideBorderImageView image00;

  @NonNull
  public final GlideBorderImageView image01;

  @NonNull
  public final GlideBorderImageView image02;

  @NonNull
  public final GlideBorderImageView image03;

  public SwatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull GlideBorderImageView image00, @NonNull GlideBorderImageView image01,
      @NonNull GlideBorderImageView image02, @NonNull GlideBorderImageView image03) {
    this.rootView = rootView;
    this.count = count;
    this.image00 = image00;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SwatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true, inflate would return
    // parent and bind would search the wrong root.
    View root = inflater.inflate(LayoutIds.view_swatch, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwatchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.count;
      // count is checked first, so a layout lacking both count and image_00 is reported as missing
      // count.
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // All four image ids, image_00 to image_03, must exist. A layout with fewer image slots
      // makes bind throw.
      id = ViewIds.image_00;
      GlideBorderImageView image00 = ViewBindings.findChildViewById(rootView, id);
      if (image00 == null) {
        break missingId;
      }

      id = ViewIds.image_01;
      GlideBorderImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = ViewIds.image_02;
      GlideBorderImageView image02 = ViewBindings.findChildViewById(rootView, id);
      if (image02 == null) {
        break missingId;
      }

      id = ViewIds.image_03;
      GlideBorderImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs after all five lookups and throws
      // ClassCastException for another root type.
      return new SwatchBinding((ConstraintLayout) rootView, count, image00, image01, image02,
          image03);
    }
    // id always holds the failing id here because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
