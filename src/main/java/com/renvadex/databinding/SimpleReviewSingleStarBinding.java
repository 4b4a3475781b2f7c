/*
 * Wraps the single-star simple review layout, rooted at a LinearLayout, and exposes the review
 * count text, the rating text and the star image. inflate creates the views unattached and hands
 * the root to bind, which resolves the three children and constructs the binding. bind can also be
 * called on its own to wrap a view tree inflated elsewhere.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/** {@link androidx.viewbinding.ViewBinding} class for {@code view_product_simple_review_single_star.xml}. */
public final class SimpleReviewSingleStarBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  public final LinearLayout rootView;

  /** {@code @+id/reviewCountTextView} */
  @NonNull
  public final TextView reviewCountText;

  /** {@code @+id/reviewRatingTextView} */
  @NonNull
  public final TextView reviewRatingText;

  /** {@code @+id/star1ImageView} */
  @NonNull
  public final ImageView star1Image;

  public SimpleReviewSingleStarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reviewCountText, @NonNull TextView reviewRatingText,
      @NonNull ImageView star1Image) {
    this.rootView = rootView;
    this.reviewCountText = reviewCountText;
    this.reviewRatingText = reviewRatingText;
    this.star1Image = star1Image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SimpleReviewSingleStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind casts to
    // LinearLayout. The root is added to parent afterwards only when asked, so parent must then be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_product_simple_review_single_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks reviewCountTextView, reviewRatingTextView and star1ImageView in that order. The first
   * one missing is named by resource name in the NullPointerException thrown. rootView must be
   * a LinearLayout.
   */
  public static SimpleReviewSingleStarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id holding the missing
    // view's id. For example, if only star1ImageView is absent, the first two lookups pass and id
    // ends at star1ImageView.
    missingId: {
      id = ViewIds.reviewCountTextView;
      TextView reviewCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = ViewIds.reviewRatingTextView;
      TextView reviewRatingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingText == null) {
        break missingId;
      }

      id = ViewIds.star1ImageView;
      ImageView star1Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star1Image == null) {
        break missingId;
      }

      return new SimpleReviewSingleStarBinding((LinearLayout) rootView, reviewCountText,
          reviewRatingText, star1Image);
    }
    // The numeric id is turned into its resource name, so the exception message identifies the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
