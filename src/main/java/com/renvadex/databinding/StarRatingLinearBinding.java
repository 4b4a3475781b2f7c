/*
 * Wraps a five-star rating view that is already inflated and has a LinearLayout root, exposing
 * each star image and the rating text as fields. bind looks up star1 to star5 and then star_text
 * in that order, throwing with the resource name of the first absent id. It builds the object only
 * when all six exist.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class StarRatingLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
   * Parameter order follows the star numbering, first to fifth; because the five ImageView
   * arguments share a type, the compiler cannot catch order mistakes.
   */
  public StarRatingLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstStar,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same six ids as StarRatingBinding2.bind, so either class can read the children; only
   * the root cast decides which one fits a given view.
   */
  public static StarRatingLinearBinding bind(@NonNull View rootView) {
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

      // star_text is checked last, so if star3 and star_text are both absent, the error names
      // star3.
      id = ViewIds.star_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other root type throws ClassCastException.
      return new StarRatingLinearBinding((LinearLayout) rootView, firstStar, secondStar,
          thirdStar, fourthStar, fifthStar, ratingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
