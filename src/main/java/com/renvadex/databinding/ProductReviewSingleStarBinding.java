/*
 * Binds the product_review_single_star layout: a FrameLayout root holding a score text and a
 * review count text. inflate creates the view tree, and bind resolves both children by id before
 * building the binding. The score id comes from R.id and the count id from ViewIds.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout product_review_single_star, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class ProductReviewSingleStarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView reviewCountText;

  private ProductReviewSingleStarBinding(@NonNull FrameLayout rootView, @NonNull TextView scoreText,
      @NonNull TextView reviewCountText) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.reviewCountText = reviewCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewSingleStarBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductReviewSingleStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_review_single_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductReviewSingleStarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to one shared error path, with the failing
    // id left in id.
    missingId: {
      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.reviewCountText;
      TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      return new ProductReviewSingleStarBinding((FrameLayout) rootView, scoreText, reviewCountText);
    }
    // For example, a layout lacking reviewCountText passes the first check and breaks with id set
    // from ViewIds.reviewCountText, so the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
