/*
 * Binds a popup made of a close ImageView and a TextureMovieView inside a FrameLayout root. Both
 * inflate overloads end in bind, which resolves the two children by id and throws if either is
 * absent. The one-argument overload inflates with no parent and attaches nothing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.braterex.video11st.lite.view.TextureMovieView;

public final class MoviePopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextureMovieView movieView;

  public MoviePopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImageView,
      @NonNull TextureMovieView movieView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.movieView = movieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoviePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no parent from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoviePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_movie_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoviePopupBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // Checked after close, so when both views are absent the error names close rather than tmv.
      id = ViewIds.tmv;
      TextureMovieView movieView = ViewBindings.findChildViewById(rootView, id);
      if (movieView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // a ClassCastException after both lookups have succeeded.
      return new MoviePopupBinding((FrameLayout) rootView, closeImageView, movieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
