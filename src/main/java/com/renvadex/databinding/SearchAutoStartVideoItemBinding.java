/*
 * Gives typed access to the views of a search item: a SearchAutoStartContentsVideoPlayer, product
 * and logo images, and text views for title, provider, running time and a new label. bind is the
 * only factory, so callers inflate the layout themselves and pass its root in. bind finds thirteen
 * child ids in a fixed order, then builds the binding with the root cast to FrameLayout. If any id
 * is not found, bind throws a NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.video.SearchAutoStartContentsVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.CharacterTextView;

public final class SearchAutoStartVideoItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView labelNew;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final GlideImageView logoImg;

  @NonNull
  public final ImageView movie;

  @NonNull
  public final TextView movieRunningTime;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final TextView provider;

  /**
   * title is a CharacterTextView while title2 and title2MoreTextview are plain TextViews, so
   * CharacterTextView methods are available only on this field.
   */
  @NonNull
  public final CharacterTextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title2MoreTextview;

  /**
   * If the view with id videoView is not a SearchAutoStartContentsVideoPlayer, the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchAutoStartContentsVideoPlayer videoView;

  /**
   * Holds whatever view has id view, typed only as View, so just the View API is available through
   * this field.
   */
  @NonNull
  public final View view;

  public SearchAutoStartVideoItemBinding(@NonNull FrameLayout rootView, @NonNull TextView labelNew,
      @NonNull LinearLayout layout, @NonNull GlideImageView logoImg, @NonNull ImageView movie,
      @NonNull TextView movieRunningTime, @NonNull GlideImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull TextView provider, @NonNull CharacterTextView title,
      @NonNull TextView title2, @NonNull TextView title2MoreTextview,
      @NonNull SearchAutoStartContentsVideoPlayer videoView, @NonNull View view) {
    this.rootView = rootView;
    this.labelNew = labelNew;
    this.layout = layout;
    this.logoImg = logoImg;
    this.movie = movie;
    this.movieRunningTime = movieRunningTime;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.provider = provider;
    this.title = title;
    this.title2 = title2;
    this.title2MoreTextview = title2MoreTextview;
    this.videoView = videoView;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAutoStartVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the failure path after the block can name the first
    // absent child. With the first twelve found and view absent, the message names view.
    missingId: {
      id = R.id.labelNew;
      TextView labelNew = ViewBindings.findChildViewById(rootView, id);
      if (labelNew == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.logo_img;
      GlideImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.movie;
      ImageView movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = R.id.movie_running_time;
      TextView movieRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningTime == null) {
        break missingId;
      }

      id = R.id.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.title;
      CharacterTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title2_more_textview;
      TextView title2MoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (title2MoreTextview == null) {
        break missingId;
      }

      id = R.id.videoView;
      SearchAutoStartContentsVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. After all thirteen null checks every field
      // is non-null, matching the @NonNull annotations.
      return new SearchAutoStartVideoItemBinding((FrameLayout) rootView, labelNew, layout, logoImg,
          movie, movieRunningTime, prdImg, prdLayout, provider, title, title2, title2MoreTextview,
          videoView, view);
    }
    // Reached only by break. The resource name of the missing id goes into the message of the
    // NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
