/*
 * Wraps a five-star rating view that is already inflated and has a ConstraintLayout root, giving a
 * field for each star image and one for the rating text. The only entry point is bind, which
 * checks star1 through star5 and then star_text in that order. It throws with the resource name of
 * the first absent id. Nothing here sets images or text.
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

public final class StarRatingBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstStar;

  @NonNull
  public final ImageView secondStar;

  @NonNull
  public final ImageView thirdStar;

  @NonNull
  public final ImageView fourthStar;

  @NonNull
  public final ImageView fifthStar;

  @NonNull
  public final TextView ratingText;

  /**
   * Stars are passed first to fifth in order. All five share the ImageView type, so a reordering
   * compiles and maps fields to the wrong positions.
   */
  public StarRatingBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView firstStar,
      @NonNull ImageView secondStar, @NonNull ImageView thirdStar, @NonNull ImageView fourthStar,
      @NonNull ImageView fifthStar, @NonNull TextView ratingText) {
    this.rootView = rootView;
    this.firstStar = firstStar;
    this.secondStar = secondStar;
    this.thirdStar = thirdStar;
    this.fourthStar = fourthStar;
    this.fifthStar = fifthStar;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts the same ids as StarRatingLinearBinding.bind. The two differ only in the root type
   * each casts to, so pick the class that matches the inflated root.
   */
  public static StarRatingBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.star1;
      ImageView firstStar = ViewBindings.findChildViewById(rootView, id);
      if (firstStar == null) {
        break missingId;
      }

      id = ViewIds.star2;
      ImageView secondStar = ViewBindings.findChildViewById(rootView, id);
      if (secondStar == null) {
        break missingId;
      }

      id = ViewIds.star3;
      ImageView thirdStar = ViewBindings.findChildViewById(rootView, id);
      if (thirdStar == null) {
        break missingId;
      }

      id = ViewIds.star4;
      ImageView fourthStar = ViewBindings.findChildViewById(rootView, id);
      if (fourthStar == null) {
        break missingId;
      }

      id = ViewIds.star5;
      ImageView fifthStar = ViewBindings.findChildViewById(rootView, id);
      if (fifthStar == null) {
        break missingId;
      }

      id = ViewIds.star_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // A LinearLayout root still fails here with ClassCastException even when all six children
      // are found, since only ConstraintLayout is accepted.
      return new StarRatingBinding2((ConstraintLayout) rootView, firstStar, secondStar, thirdStar,
          fourthStar, fifthStar, ratingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
