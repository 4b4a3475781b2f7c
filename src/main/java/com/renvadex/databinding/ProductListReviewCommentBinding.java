/*
 * Binds a review comment cell whose root is a TouchEffectFrameLayout. It holds a comment TextView,
 * its ConstraintLayout, a quotes ImageView and a star area that has its own generated binding. The
 * inflate overloads build the tree detached and pass its root to bind. bind resolves the four
 * children in order, turns the star area into a ReviewScoreBinding, and only then builds this
 * object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;

public final class ProductListReviewCommentBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final ImageView icQuotes;

  /**
   * A nested binding rather than a View, so the star area's own children are reached through it.
   */
  @NonNull
  public final ReviewScoreBinding starLayout;

  public ProductListReviewCommentBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull TextView comment, @NonNull ConstraintLayout commentLayout,
      @NonNull ImageView icQuotes, @NonNull ReviewScoreBinding starLayout) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.icQuotes = icQuotes;
    this.starLayout = starLayout;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  public static ProductListReviewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attaching, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ProductListReviewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_review_box_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductListReviewCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.commentLayout;
      ConstraintLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ViewIds.icQuotes;
      ImageView icQuotes = ViewBindings.findChildViewById(rootView, id);
      if (icQuotes == null) {
        break missingId;
      }

      id = ViewIds.starLayout;
      // The star area is fetched as a plain View because only its binding is stored. Its presence
      // is checked here before ReviewScoreBinding.bind sees it, so a missing starLayout is
      // reported by this method with id set to starLayout.
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      ReviewScoreBinding binding_starLayout = ReviewScoreBinding.bind(starLayout);

      // The root is cast to TouchEffectFrameLayout; a different root type throws
      // ClassCastException after every child was already found.
      return new ProductListReviewCommentBinding((TouchEffectFrameLayout) rootView, comment,
          commentLayout, icQuotes, binding_starLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
