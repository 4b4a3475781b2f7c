/*
 * Binds an already inflated review-score row whose root is a LinearLayout. The row holds an icon,
 * reviewer and score texts, and five star images, star0 to star4. bind is the only entry point: it
 * looks up the eight children by id in field order and stops at the first absent one. It then
 * casts the root and calls the constructor, which stores the references.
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

public final class ReviewScoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icAmazon;

  @NonNull
  public final TextView reviewer;

  @NonNull
  public final TextView score;

  /**
   * Each star is a separate field and a separate lookup, star0 first; no array or loop ties them
   * together.
   */
  @NonNull
  public final ImageView star0;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  /**
   * Takes all nine references in field order and stores them without checks.
   */
  public ReviewScoreBinding(@NonNull LinearLayout root, @NonNull ImageView icAmazon,
      @NonNull TextView reviewer, @NonNull TextView score, @NonNull ImageView star0,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4) {
    this.root = root;
    this.icAmazon = icAmazon;
    this.reviewer = reviewer;
    this.score = score;
    this.star0 = star0;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The caller provides the tree, which must already have a LinearLayout root, or the cast at the
   * end throws ClassCastException after all lookups pass.
   */
  public static ReviewScoreBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.icAmazon;
      ImageView icAmazon = ViewBindings.findChildViewById(rootView, id);
      if (icAmazon == null) {
        break missingId;
      }

      id = ViewIds.reviewer;
      TextView reviewer = ViewBindings.findChildViewById(rootView, id);
      if (reviewer == null) {
        break missingId;
      }

      id = ViewIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Stars are checked in order 0 to 4, so if star2 and star4 are both absent only star2 is
      // reported.
      id = ViewIds.star0;
      ImageView star0 = ViewBindings.findChildViewById(rootView, id);
      if (star0 == null) {
        break missingId;
      }

      id = ViewIds.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = ViewIds.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = ViewIds.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = ViewIds.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      return new ReviewScoreBinding((LinearLayout) rootView, icAmazon, reviewer, score, star0, star1,
          star2, star3, star4);
    }
    // Example: with every view through score found but star0 absent, id is ViewIds.star0 and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
