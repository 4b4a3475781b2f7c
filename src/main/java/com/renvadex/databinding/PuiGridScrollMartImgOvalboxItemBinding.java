/*
 * Binds the cell_pui_grid_scroll_mart_img_ovalbox_item layout, whose root is a plain FrameLayout,
 * to an object holding a FrameLayout guideline, an ExtendGlideImageView, an EllipsizeNoneTextView
 * and a ScrollImageBoxVideoPlayer. inflate builds the tree and passes it to bind, which checks
 * four ids in order and throws a NullPointerException naming the first missing one. The container
 * field is the root itself, not a child found by id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.video.ScrollImageBoxVideoPlayer;
import com.renvadex.view.ExtendGlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class PuiGridScrollMartImgOvalboxItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout guideline;

  @NonNull
  public final ExtendGlideImageView image;

  @NonNull
  public final EllipsizeNoneTextView title;

  @NonNull
  public final ScrollImageBoxVideoPlayer videoView;

  public PuiGridScrollMartImgOvalboxItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout guideline,
      @NonNull ExtendGlideImageView image, @NonNull EllipsizeNoneTextView title,
      @NonNull ScrollImageBoxVideoPlayer videoView) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.image = image;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiGridScrollMartImgOvalboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the code below attaches the root, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_grid_scroll_mart_img_ovalbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiGridScrollMartImgOvalboxItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.guideline;
      FrameLayout guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.image;
      ExtendGlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      EllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      ScrollImageBoxVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only once guideline, image, title and videoView have all been found; this second
      // cast cannot fail, because the first one already passed.
      return new PuiGridScrollMartImgOvalboxItemBinding((FrameLayout) rootView, container,
          guideline, image, title, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
