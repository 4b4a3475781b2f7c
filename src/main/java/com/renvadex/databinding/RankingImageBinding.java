/*
 * Binds a ranking cell whose root is a TouchEffectConstraintLayout holding an image, a rank text,
 * a rank layout and a rating view. Only bind is offered, so the view must already be inflated.
 * bind looks up the four views in order and stops at the first null, throwing a
 * NullPointerException that names that view.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.RatingView;

public final class RankingImageBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be a TouchEffectConstraintLayout.
   */
  public final TouchEffectConstraintLayout rootView;

  public final GlideSoldOutAdultImageView image1;

  public final TextView rank;

  public final FrameLayout rankLayout;

  public final RatingView rating;

  public RankingImageBinding(TouchEffectConstraintLayout rootView,
      GlideSoldOutAdultImageView image1, TextView rank,
      FrameLayout rankLayout, RatingView rating) {
    this.rootView = rootView;
    this.image1 = image1;
    this.rank = rank;
    this.rankLayout = rankLayout;
    this.rating = rating;
  }

  @Override
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  public static RankingImageBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress; e.g. if image1 and rank are found but rankLayout is not,
    // the exception names rankLayout.
    missingId: {
      id = ViewIds.image1;
      GlideSoldOutAdultImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rankLayout;
      FrameLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // All four lookups have succeeded here, so no field is null.
      return new RankingImageBinding((TouchEffectConstraintLayout) rootView, image1, rank,
          rankLayout, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
