/*
 * Binds a layout rooted in a ConstraintLayout to its desc TextView and its GlideImageView, both
 * found by id under the given root, and holds them in final fields. bind looks up desc first and
 * then image, and either returns the filled binding or throws a NullPointerException naming the
 * missing view.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class DescImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView desc;

  public final GlideImageView image;

  public DescImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull GlideImageView image) {
    this.rootView = rootView;
    this.desc = desc;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If desc is missing, the image lookup never runs. rootView must itself be a ConstraintLayout,
   * or the cast on return throws ClassCastException even when both children were found.
   */
  public static DescImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new DescImageBinding((ConstraintLayout) rootView, desc, image);
    }
    // The NullPointerException names the first missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
