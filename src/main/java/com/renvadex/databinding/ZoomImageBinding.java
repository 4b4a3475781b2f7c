/*
 * Gives typed access to a FrameLayout holding one zoomable product image; bind finds that child by
 * id and returns the binding. There is no inflate here, so callers pass in an already built root.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.NetworkProductZoomImageView;

public final class ZoomImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final NetworkProductZoomImageView zoomImage;

  public ZoomImageBinding(FrameLayout rootView, NetworkProductZoomImageView zoomImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZoomImageBinding bind(View rootView) {
    int id;
    missingId: {
      // If this child is absent, bind throws a NullPointerException naming its resource.
      id = ViewIds.img;
      NetworkProductZoomImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ZoomImageBinding((FrameLayout) rootView, zoomImage);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
