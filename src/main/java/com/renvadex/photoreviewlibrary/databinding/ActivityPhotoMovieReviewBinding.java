/*
 * Wraps the activity_photo_movie_review layout in typed fields. inflate reads the XML and passes
 * its root to bind, which searches that tree for seven required children and builds the holder
 * only when all of them are present. Two of those children are included layouts, so bind wraps
 * them in their own binding types instead of storing the raw views. Lookup ids come partly from
 * ViewIds and partly from R.id.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.photoreviewlibrary.databinding.PhotoreviewReviewContentBinding;
import com.renvadex.photoreviewlibrary.databinding.PhotoreviewTitleBarBinding;

/**
 * Holds the views of layout activity_photo_movie_review, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class ActivityPhotoMovieReviewBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; bind casts its argument to FrameLayout to fill it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the binding built from the review_content child, not that child view itself.
   */
  @NonNull
  public final PhotoreviewReviewContentBinding reviewContent;

  @NonNull
  public final LinearLayout inputModeLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PhotoreviewTitleBarBinding titleBar;

  @NonNull
  public final TextView maxLengthText;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so every instance comes from bind, which passes the views in field order.
   */
  private ActivityPhotoMovieReviewBinding(@NonNull FrameLayout rootView, @NonNull
      PhotoreviewReviewContentBinding reviewContent, @NonNull LinearLayout inputModeLayout, @NonNull
      LinearLayout contentLayout, @NonNull PhotoreviewTitleBarBinding titleBar, @NonNull TextView
      maxLengthText, @NonNull TextView textCount, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.reviewContent = reviewContent;
    this.inputModeLayout = inputModeLayout;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.maxLengthText = maxLengthText;
    this.textCount = textCount;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMovieReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMovieReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_photo_movie_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ActivityPhotoMovieReviewBinding bind(@NonNull View rootView) {
    // Always the id tried last, so after a break it names the missing view.
    int id;
    missingId: {
      id = ViewIds.review_content;
      View reviewContentView = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentView == null) {
        break missingId;
      }
      // The included layout is bound right away, before this layout's remaining lookups run.
      PhotoreviewReviewContentBinding reviewContent = PhotoreviewReviewContentBinding.bind(reviewContentView);

      id = R.id.inputModeLayout;
      LinearLayout inputModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputModeLayout == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      PhotoreviewTitleBarBinding titleBar = PhotoreviewTitleBarBinding.bind(titleBarView);

      id = R.id.maxLengthText;
      TextView maxLengthText = ViewBindings.findChildViewById(rootView, id);
      if (maxLengthText == null) {
        break missingId;
      }

      id = ViewIds.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout and runs only after all seven lookups
      // succeed.
      return new ActivityPhotoMovieReviewBinding((FrameLayout) rootView, reviewContent,
          inputModeLayout, contentLayout, titleBar, maxLengthText, textCount, scrollView);
    }
    // If maxLengthText is absent, the first four lookups pass and id is R.id.maxLengthText at the
    // break. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
