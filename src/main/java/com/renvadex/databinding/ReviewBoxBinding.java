/*
 * Wraps a review box cell rooted in a PuiFrameLayout. It exposes an image, quote and logo icons, a
 * review text, a score text, two titles, a guideline, and a LinearLayout holding five star image
 * views, star0 to star4. Both inflate overloads build the tree, the one-argument form with no
 * parent, and both delegate to bind. bind looks up fourteen children in a fixed order and returns
 * a binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first absent id, so it never returns a partial binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ReviewBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * The guideline field comes from the id guideline0; a ConstraintLayout Guideline only positions
   * other views and draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icAmazon;

  @NonNull
  public final ImageView icQuotes;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView score;

  /**
   * star0 through star4 are five separate fields rather than an array, so adding or removing a
   * star means changing the fields, the constructor and bind together.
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

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final TextView title0;

  @NonNull
  public final TextView title1;

  public ReviewBoxBinding(@NonNull PuiFrameLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView icAmazon, @NonNull ImageView icQuotes, @NonNull GlideImageView image,
      @NonNull TextView reviewText, @NonNull TextView score, @NonNull ImageView star0,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull LinearLayout starLayout, @NonNull TextView title0,
      @NonNull TextView title1) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icAmazon = icAmazon;
    this.icQuotes = icQuotes;
    this.image = image;
    this.reviewText = reviewText;
    this.score = score;
    this.star0 = star0;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.starLayout = starLayout;
    this.title0 = title0;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must add the returned root to a
   * container.
   */
  public static ReviewBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the cell root, not the parent, which is what
    // bind expects to cast.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_review_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReviewBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out on null. The last value of id is
    // therefore the first missing child in this order: guideline0, icAmazon, ic_quotes, image,
    // reviewText, score, the five stars, star_layout, title0, title1.
    missingId: {
      id = ViewIds.guideline0;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.icAmazon;
      ImageView icAmazon = ViewBindings.findChildViewById(rootView, id);
      if (icAmazon == null) {
        break missingId;
      }

      id = ViewIds.ic_quotes;
      ImageView icQuotes = ViewBindings.findChildViewById(rootView, id);
      if (icQuotes == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.reviewText;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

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

      id = ViewIds.star_layout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = ViewIds.title0;
      TextView title0 = ViewBindings.findChildViewById(rootView, id);
      if (title0 == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout happens only after all fourteen lookups pass, so a root of the
      // wrong type throws ClassCastException instead of the missing-view message.
      return new ReviewBoxBinding((PuiFrameLayout) rootView, guideline, icAmazon, icQuotes, image,
          reviewText, score, star0, star1, star2, star3, star4, starLayout, title0, title1);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in the resources, which
    // would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
