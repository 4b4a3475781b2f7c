/*
 * Gives typed access to a review-star layout: a count text view and five star image views under a
 * LinearLayout root. inflate builds the tree, attaches it to the parent only when asked, and
 * passes the root to bind. bind looks up the six children in order and throws a
 * NullPointerException naming the first missing one. Only the three-argument inflate is provided,
 * so callers always state the parent and the attach flag.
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

public final class ProductReviewStarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView reviewCountTextView;

  @NonNull
  public final ImageView star1ImageView;

  @NonNull
  public final ImageView star2ImageView;

  @NonNull
  public final ImageView star3ImageView;

  @NonNull
  public final ImageView star4ImageView;

  @NonNull
  public final ImageView star5ImageView;

  /**
   * Assigns each reference as passed, with no presence check; bind does that before calling this.
   */
  public ProductReviewStarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reviewCountTextView, @NonNull ImageView star1ImageView,
      @NonNull ImageView star2ImageView, @NonNull ImageView star3ImageView,
      @NonNull ImageView star4ImageView, @NonNull ImageView star5ImageView) {
    this.rootView = rootView;
    this.reviewCountTextView = reviewCountTextView;
    this.star1ImageView = star1ImageView;
    this.star2ImageView = star2ImageView;
    this.star3ImageView = star3ImageView;
    this.star4ImageView = star4ImageView;
    this.star5ImageView = star5ImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. It is used only to build layout params,
    // never to attach here.
    View root = inflater.inflate(LayoutIds.view_product_review_star, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null parent with the flag set fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductReviewStarBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Example: a layout that lacks star4ImageView passes the first four lookups, then leaves here
    // with id set to star4ImageView, so star5ImageView is never looked up.
    missingId: {
      id = ViewIds.reviewCountTextView;
      TextView reviewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountTextView == null) {
        break missingId;
      }

      id = ViewIds.star1ImageView;
      ImageView star1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (star1ImageView == null) {
        break missingId;
      }

      id = ViewIds.star2ImageView;
      ImageView star2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (star2ImageView == null) {
        break missingId;
      }

      id = ViewIds.star3ImageView;
      ImageView star3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (star3ImageView == null) {
        break missingId;
      }

      id = ViewIds.star4ImageView;
      ImageView star4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (star4ImageView == null) {
        break missingId;
      }

      id = ViewIds.star5ImageView;
      ImageView star5ImageView = ViewBindings.findChildViewById(rootView, id);
      if (star5ImageView == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout, else this cast throws
      // ClassCastException.
      return new ProductReviewStarBinding((LinearLayout) rootView, reviewCountTextView,
          star1ImageView, star2ImageView, star3ImageView, star4ImageView, star5ImageView);
    }
    // Converts the saved id of the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
