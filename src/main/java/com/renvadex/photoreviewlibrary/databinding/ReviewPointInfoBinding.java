/*
 * Inflates or binds the point-info FrameLayout and holds its seven children as fields: a
 * description, a point count view, a max-point text, a Lottie badge, and three views typed only as
 * View. inflate always creates the root unattached, adds it to parent on request, and then hands
 * it to bind. A returned binding always has all seven fields non-null, because bind throws
 * otherwise.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.review.view.CountAnimationTextView;

/**
 * Holds the views of layout review_point_info, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ReviewPointInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * fadeView, pointGroupView and hintView are typed View, so any widget under these IDs binds.
   * Callers need a cast to reach subclass methods.
   */
  @NonNull
  public final View fadeView;

  @NonNull
  public final View pointGroupView;

  /**
   * If the view under this ID is not a LottieAnimationView, bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView rewardBadgeView;

  @NonNull
  public final View hintView;

  @NonNull
  public final CountAnimationTextView pointCountView;

  @NonNull
  public final TextView maxPointTextView;

  /**
   * Private, so bind is the only path to an instance, and only after all seven lookups succeed.
   */
  private ReviewPointInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView
      descriptionTextView, @NonNull View fadeView, @NonNull View pointGroupView, @NonNull
      LottieAnimationView rewardBadgeView, @NonNull View hintView, @NonNull CountAnimationTextView
      pointCountView, @NonNull TextView maxPointTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.fadeView = fadeView;
    this.pointGroupView = pointGroupView;
    this.rewardBadgeView = rewardBadgeView;
    this.hintView = hintView;
    this.pointCountView = pointCountView;
    this.maxPointTextView = maxPointTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.review_point_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ReviewPointInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description ID comes from ViewIds, the other six from R.id.
      id = ViewIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fadeView;
      View fadeView = ViewBindings.findChildViewById(rootView, id);
      if (fadeView == null) {
        break missingId;
      }

      id = R.id.pointGroupView;
      View pointGroupView = ViewBindings.findChildViewById(rootView, id);
      if (pointGroupView == null) {
        break missingId;
      }

      id = R.id.rewardBadgeView;
      LottieAnimationView rewardBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rewardBadgeView == null) {
        break missingId;
      }

      id = R.id.hintView;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.pointCountView;
      CountAnimationTextView pointCountView = ViewBindings.findChildViewById(rootView, id);
      if (pointCountView == null) {
        break missingId;
      }

      id = R.id.maxPointTextView;
      TextView maxPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxPointTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new ReviewPointInfoBinding((FrameLayout) rootView, descriptionTextView, fadeView,
          pointGroupView, rewardBadgeView, hintView, pointCountView, maxPointTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
