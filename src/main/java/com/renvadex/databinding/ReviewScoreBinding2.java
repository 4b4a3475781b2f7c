/*
 * Binds a review-score row made of a brand arrow, five star images, score, review text and review
 * count. The two ConstraintLayout Group helpers, review_count_container and star_score_container,
 * are also looked up as required children. bind resolves eleven children by ID in a fixed order
 * and casts the root once. It keeps the same root object in two fields, rootView and rootLayout.
 * All fields are final and set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewScoreBinding2 implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandNameRightArrow;

  /**
   * The five star fields are separate ImageViews, each bound to its own ID, content_star1 to
   * content_star5.
   */
  @NonNull
  public final ImageView contentStar1;

  @NonNull
  public final ImageView contentStar2;

  @NonNull
  public final ImageView contentStar3;

  @NonNull
  public final ImageView contentStar4;

  @NonNull
  public final ImageView contentStar5;

  @NonNull
  public final TextView reviewCount;

  /**
   * A ConstraintLayout Group found by ID like any other child. bind treats it as required even
   * though it is a helper, not a visible widget.
   */
  @NonNull
  public final Group reviewCountContainer;

  /**
   * Refers to the same object as rootView. It comes from casting the root, not from a lookup, so
   * it can never be missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView score;

  @NonNull
  public final Group starScoreContainer;

  public ReviewScoreBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandNameRightArrow, @NonNull ImageView contentStar1,
      @NonNull ImageView contentStar2, @NonNull ImageView contentStar3,
      @NonNull ImageView contentStar4, @NonNull ImageView contentStar5,
      @NonNull TextView reviewCount, @NonNull Group reviewCountContainer,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView reviewText, @NonNull TextView score,
      @NonNull Group starScoreContainer) {
    this.rootView = rootView;
    this.brandNameRightArrow = brandNameRightArrow;
    this.contentStar1 = contentStar1;
    this.contentStar2 = contentStar2;
    this.contentStar3 = contentStar3;
    this.contentStar4 = contentStar4;
    this.contentStar5 = contentStar5;
    this.reviewCount = reviewCount;
    this.reviewCountContainer = reviewCountContainer;
    this.rootLayout = rootLayout;
    this.reviewText = reviewText;
    this.score = score;
    this.starScoreContainer = starScoreContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Finds every required child in a fixed order and throws at the first missing one. The
   * root must be a ConstraintLayout.
   */
  @NonNull
  public static ReviewScoreBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.brand_name_right_arrow;
      // brand_name_right_arrow is the first ID checked. If it is absent, no star lookups happen.
      ImageView brandNameRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (brandNameRightArrow == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.content_star1;
      ImageView contentStar1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStar1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.content_star2;
      ImageView contentStar2 = ViewBindings.findChildViewById(rootView, id);
      if (contentStar2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.content_star3;
      ImageView contentStar3 = ViewBindings.findChildViewById(rootView, id);
      if (contentStar3 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.content_star4;
      ImageView contentStar4 = ViewBindings.findChildViewById(rootView, id);
      if (contentStar4 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.content_star5;
      ImageView contentStar5 = ViewBindings.findChildViewById(rootView, id);
      if (contentStar5 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.review_count_container;
      // The generic lookup is assigned to Group, so a view of another class under this ID throws
      // ClassCastException.
      Group reviewCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountContainer == null) {
        break missingId;
      }

      // The cast sits between the eighth and ninth lookups. A non-ConstraintLayout root whose
      // first eight children are present throws ClassCastException here before review_text is
      // checked. A root missing one of those eight children reports the missing ID instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.renvadex.ViewIds.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.score;
      // score must be a TextView. Only its absence takes the break path.
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.star_score_container;
      // Last lookup. Success here means every required child was found.
      Group starScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (starScoreContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView and refers to the same object as rootLayout. This cast
      // cannot fail once the earlier one has succeeded.
      return new ReviewScoreBinding2((ConstraintLayout) rootView, brandNameRightArrow, contentStar1,
          contentStar2, contentStar3, contentStar4, contentStar5, reviewCount, reviewCountContainer,
          rootLayout, reviewText, score, starScoreContainer);
    }
    // id is the first ID found missing. Its resource name goes into the message of the
    // NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
