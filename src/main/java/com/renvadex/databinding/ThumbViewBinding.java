/*
 * Binds a thumbnail layout: a FrameLayout root and one GlideImageView child found by id. There is
 * no inflate method, so callers pass an already built view to bind.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ThumbViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout frameLayout;

  public final GlideImageView thumbView;

  public ThumbViewBinding(FrameLayout rootView, FrameLayout frameLayout,
      GlideImageView thumbView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.thumbView = thumbView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ThumbViewBinding bind(View rootView) {
    // The root is cast before any lookup, so a non-FrameLayout root fails with ClassCastException
    // even when thumb_view exists.
    FrameLayout frameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.thumb_view;
      GlideImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      // rootView and frameLayout are the same object, so getRoot() == frameLayout holds for every
      // binding this method returns.
      return new ThumbViewBinding((FrameLayout) rootView, frameLayout, thumbView);
    }
    // The only possible failure here is thumb_view, so that is the name the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
