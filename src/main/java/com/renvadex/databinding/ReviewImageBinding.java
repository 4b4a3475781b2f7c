/*
 * Binds a review image cell whose root is a TouchEffectConstraintLayout with a play icon, a second
 * image, a Glide image view, a text view and a view-all container. Only bind is offered, so the
 * caller inflates or obtains the view and passes its root. bind looks up the five children in
 * order and either returns the filled binding or throws naming the first id not found.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class ReviewImageBinding implements ViewBinding {
  /**
   * The view given to bind, cast to its layout root type; getRoot returns it.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final ImageView icReviewPlay;

  @NonNull
  public final ImageView img;

  @NonNull
  public final GlideImageView reviewImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout viewAll;

  public ReviewImageBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull ImageView icReviewPlay, @NonNull ImageView img,
      @NonNull GlideImageView reviewImage, @NonNull TextView text,
      @NonNull ConstraintLayout viewAll) {
    this.rootView = rootView;
    this.icReviewPlay = icReviewPlay;
    this.img = img;
    this.reviewImage = reviewImage;
    this.text = text;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout root itself, not a parent holding it, or the root cast at the end
   * fails.
   */
  @NonNull
  public static ReviewImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.ic_review_play;
      // A view found under this id but of another class fails with ClassCastException rather than
      // the missing-view error.
      ImageView icReviewPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icReviewPlay == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.review_image;
      GlideImageView reviewImage = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.view_all;
      ConstraintLayout viewAll = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new ReviewImageBinding((TouchEffectConstraintLayout) rootView, icReviewPlay, img,
          reviewImage, text, viewAll);
    }
    // Resolves the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
