/*
 * Collects the seven child views of a video thumbnail tile, plus its touch-effect root, into final
 * fields so code filling the tile can read them directly. bind searches for the border, card, edit
 * label, play icon, remove area, thumbnail image and dim overlay in that fixed order. It stops at
 * the first view that is absent and throws with that view's resource name. Only when all seven are
 * present does it cast the root and call the constructor.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.review.toucheffect.TouchEffectFrameLayout;

public final class VideoThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  /**
   * borderView and videoDimView are typed as plain View, so bind only requires their ids to exist,
   * not any particular widget class.
   */
  @NonNull
  public final View borderView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final ImageView playImageView;

  @NonNull
  public final TouchEffectFrameLayout removeLayout;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final View videoDimView;

  public VideoThumbnailItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View borderView, @NonNull CardView cardView, @NonNull TextView editTextView,
      @NonNull ImageView playImageView, @NonNull TouchEffectFrameLayout removeLayout,
      @NonNull ImageView thumbImageView, @NonNull View videoDimView) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.cardView = cardView;
    this.editTextView = editTextView;
    this.playImageView = playImageView;
    this.removeLayout = removeLayout;
    this.thumbImageView = thumbImageView;
    this.videoDimView = videoDimView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbnailItemBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up. Because the checks run in declaration order, a
    // tile missing both playImageView and thumbImageView reports playImageView, the earlier one.
    int id;
    missingId: {
      id = ViewIds.borderView;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      // The generic lookup result is assigned to CardView, so a view with this id but of another
      // class fails with ClassCastException instead of the missing-view message.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.editTextView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = ViewIds.playImageView;
      ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      id = ViewIds.removeLayout;
      TouchEffectFrameLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbImageView;
      ImageView thumbImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = ViewIds.videoDimView;
      View videoDimView = ViewBindings.findChildViewById(rootView, id);
      if (videoDimView == null) {
        break missingId;
      }

      // This is reached only after all seven lookups returned non-null; the root's type is not
      // checked until this cast, so a wrong root type surfaces last.
      return new VideoThumbnailItemBinding((TouchEffectConstraintLayout) rootView, borderView,
          cardView, editTextView, playImageView, removeLayout, thumbImageView, videoDimView);
    }
    // For example, if removeLayout is absent, id was set to ViewIds.removeLayout just before the
    // failed lookup, so that resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
