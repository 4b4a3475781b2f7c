/*
 * Binds the three child views of om_photo_thumbnail_grid_layout to typed fields. bind looks each
 * id up under the given root and either returns an instance holding all three views or throws,
 * naming the first id it could not find. getRoot returns that same root frame.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout om_photo_thumbnail_grid_layout, written from its callers: each field
 * is a view they use, found by its id.
 */
public final class OmPhotoThumbnailGridLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView thumbnailImage;

  @NonNull
  public final View moreView;

  @NonNull
  public final ImageView playIcon;

  private OmPhotoThumbnailGridLayoutBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView
      thumbnailImage, @NonNull View moreView, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.moreView = moreView;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static OmPhotoThumbnailGridLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can name the lookup that
    // failed; for example, if moreView is absent, id still holds ViewIds.moreView when the break
    // lands.
    int id;
    missingId: {
      id = R.id.thumbnailImage;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.moreView;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other root type fails this cast with a
      // ClassCastException.
      return new OmPhotoThumbnailGridLayoutBinding((FrameLayout) rootView, thumbnailImage, moreView,
          playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id into its package:type/entry form, which is appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
