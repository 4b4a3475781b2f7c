/*
 * Binds a review video row. inflate builds its layout, and bind then looks up an image, a play
 * button and a video player by id under a touch-effect frame root and wraps them. The lookups run
 * in a fixed order and stop at the first missing view, which fails with that id's resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.subfragment.product.view.ProductReviewVideoPlayerLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ReviewVideoRowBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProductReviewVideoPlayerLayout videoPlayer;

  public ReviewVideoRowBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView image, @NonNull ImageView playButton,
      @NonNull ProductReviewVideoPlayerLayout videoPlayer) {
    this.rootView = rootView;
    this.image = image;
    this.playButton = playButton;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the new root itself. Attaching, when
    // asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.pd_review_om_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewVideoRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block turns into its resource name for the error. Reaching the
    // return means all three views were found.
    missingId: {
      id = R.id.img1;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play1;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.productVideoPlayer;
      ProductReviewVideoPlayerLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a TouchEffectFrameLayout.
      return new ReviewVideoRowBinding((TouchEffectFrameLayout) rootView, image, playButton,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
