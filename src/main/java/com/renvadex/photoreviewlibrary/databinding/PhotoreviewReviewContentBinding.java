/*
 * Gives typed access to the review-content views of an already inflated layout. There is no
 * inflate method here, so callers pass in the root themselves, and that root must be a
 * LinearLayout. bind checks six children and either returns a binding in which every field is
 * non-null or throws. Because the constructor is private, bind is the only way to get an instance.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.review.view.LottieRatingBar;

/**
 * Holds the views of the included layout photoreview_review_content, written from its callers:
 * each field is a view they use, found by its id.
 */
public final class PhotoreviewReviewContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentTitle;

  /**
   * If the view under this ID is some other class, the assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LottieRatingBar ratingBar;

  @NonNull
  public final TextView ratingBarTitle;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final EditText reviewEditText;

  private PhotoreviewReviewContentBinding(@NonNull LinearLayout rootView, @NonNull TextView
      contentTitle, @NonNull LottieRatingBar ratingBar, @NonNull TextView ratingBarTitle, @NonNull
      LinearLayout ratingLayout, @NonNull TextView ratingTitle, @NonNull EditText reviewEditText) {
    this.rootView = rootView;
    this.contentTitle = contentTitle;
    this.ratingBar = ratingBar;
    this.ratingBarTitle = ratingBarTitle;
    this.ratingLayout = ratingLayout;
    this.ratingTitle = ratingTitle;
    this.reviewEditText = reviewEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static PhotoreviewReviewContentBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.contentTitle;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the ID.
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      LottieRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBarTitle;
      TextView ratingBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarTitle == null) {
        break missingId;
      }

      // ratingLayout and rating_title come from ViewIds, the other four from R.id. The lookup
      // treats both as plain int IDs.
      id = ViewIds.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = ViewIds.rating_title;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.reviewEditText;
      EditText reviewEditText = ViewBindings.findChildViewById(rootView, id);
      if (reviewEditText == null) {
        break missingId;
      }

      // This cast runs only after every child was found, and it throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PhotoreviewReviewContentBinding((LinearLayout) rootView, contentTitle, ratingBar,
          ratingBarTitle, ratingLayout, ratingTitle, reviewEditText);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
