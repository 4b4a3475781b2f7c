/*
 * Binds a layout with five required children, a TouchEffectRelativeLayout, an ImageView, a
 * FrameLayout, a GlideImageView and a MainAutoStartVideoPlayer, under a ConstraintLayout root.
 * inflate builds the layout and passes it to bind; bind finds each child by ID, builds the
 * instance only when all five exist, and otherwise throws naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.MainAutoStartVideoPlayer;
import com.renvadex.view.GlideImageView;

public final class SearchBrandMovieBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectRelativeLayout movie;

  /**
   * Comes from ID movie_img; like prdImg from prd_img, the field name is a camel-cased form of an
   * underscored ID, while movieLayout and videoView keep their ID spelling.
   */
  @NonNull
  public final ImageView movieImg;

  @NonNull
  public final FrameLayout movieLayout;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final MainAutoStartVideoPlayer videoView;

  public SearchBrandMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectRelativeLayout movie, @NonNull ImageView movieImg,
      @NonNull FrameLayout movieLayout, @NonNull GlideImageView prdImg,
      @NonNull MainAutoStartVideoPlayer videoView) {
    this.rootView = rootView;
    this.movie = movie;
    this.movieImg = movieImg;
    this.movieLayout = movieLayout;
    this.prdImg = prdImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBrandMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attach, so the root gets no LayoutParams from a parent at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBrandMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_brand_movie, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBrandMovieBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and breaks out on the first missing one.
    int id;
    missingId: {
      id = ViewIds.movie;
      TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.movie_img;
      ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
      if (movieImg == null) {
        break missingId;
      }

      id = ViewIds.movieLayout;
      FrameLayout movieLayout = ViewBindings.findChildViewById(rootView, id);
      if (movieLayout == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      // videoView is looked up last, so a layout missing both it and any earlier child reports the
      // earlier one.
      MainAutoStartVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a ConstraintLayout.
      return new SearchBrandMovieBinding((ConstraintLayout) rootView, movie, movieImg, movieLayout,
          prdImg, videoView);
    }
    // Reached only through a break. The resource name of the missing ID goes into the message
    // of the NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
