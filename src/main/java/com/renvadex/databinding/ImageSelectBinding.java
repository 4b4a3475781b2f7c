/*
 * Wraps a TouchEffectFrameLayout root holding a GlideImageView and a selected-state view. bind
 * looks both up by id and throws a NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ImageSelectBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView imageView;

  @NonNull
  public final View selectedView;

  public ImageSelectBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView imageView, @NonNull View selectedView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the message names the child that was
    // missing, checked in the order imageView, then selectedView.
    int id;
    missingId: {
      id = ViewIds.imageView;
      GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TouchEffectFrameLayout.
      return new ImageSelectBinding((TouchEffectFrameLayout) rootView, imageView, selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
