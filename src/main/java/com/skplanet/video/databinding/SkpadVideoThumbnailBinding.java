/*
 * Wraps the skpad_video_thumbnail layout: a RelativeLayout root holding a shadow view and a
 * thumbnail ImageView. inflate loads the layout and passes the root to bind. bind finds the shadow
 * view, casts the root, then finds the thumbnail view, and throws with the name of the first id
 * not found.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.video.R;

public final class SkpadVideoThumbnailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View shadowView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  public SkpadVideoThumbnailBinding(@NonNull RelativeLayout rootView, @NonNull View shadowView,
      @NonNull RelativeLayout thumbnailContainer, @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.shadowView = shadowView;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while a non-null parent still supplies layout
    // params; attachToParent true adds the root below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search so a break reports the missing one; with the shadow view
    // present and no thumbnail view, the message names thumbnailView.
    missingId: {
      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a missing shadow view is reported first, but a root
      // that is not a RelativeLayout throws ClassCastException before thumbnailView is searched.
      RelativeLayout thumbnailContainer = (RelativeLayout) rootView;

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new SkpadVideoThumbnailBinding((RelativeLayout) rootView, shadowView, thumbnailContainer,
          thumbnailView);
    }
    // Reached only through a break; the resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
