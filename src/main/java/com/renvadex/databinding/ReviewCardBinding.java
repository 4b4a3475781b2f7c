/*
 * Holds typed references to a review card layout whose root is a touch-effect ConstraintLayout.
 * Only bind is offered, so the caller inflates the layout elsewhere and passes in its root. bind
 * looks up eight children, including two Guidelines, in a fixed order. It either returns the full
 * set or throws with the name of the first missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class ReviewCardBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView playImageView;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final AppCompatTextView reviewText;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final Guideline thumbnailGuideline;

  @NonNull
  public final ImageView thumbnailImageView;

  public ReviewCardBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull Guideline endGuideline,
      @NonNull ImageView playImageView, @NonNull TextView ratingText,
      @NonNull AppCompatTextView reviewText, @NonNull ImageView starImageView,
      @NonNull Guideline thumbnailGuideline, @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.endGuideline = endGuideline;
    this.playImageView = playImageView;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.starImageView = starImageView;
    this.thumbnailGuideline = thumbnailGuideline;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so its value at the end of the block identifies the
    // lookup that failed.
    missingId: {
      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Guidelines are required like any other view, so a layout without one fails binding even
      // though a Guideline draws nothing.
      id = ViewIds.endGuideLine;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.playImageView;
      ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      id = ViewIds.ratingTextView;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.reviewTextView;
      AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.starImageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = ViewIds.thumbnailGuideLine;
      Guideline thumbnailGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailGuideline == null) {
        break missingId;
      }

      id = ViewIds.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type throws
      // ClassCastException at this point.
      return new ReviewCardBinding((TouchEffectConstraintLayout) rootView, cardView, endGuideline,
          playImageView, ratingText, reviewText, starImageView, thumbnailGuideline,
          thumbnailImageView);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
