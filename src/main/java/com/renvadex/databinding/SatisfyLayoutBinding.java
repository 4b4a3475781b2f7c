package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;

/**
 * Holds the views of the included layout satisfy_layout, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class SatisfyLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View satisfyRatingView;

  @NonNull
  public final TextView satisfyScoreTextView;

  private SatisfyLayoutBinding(@NonNull LinearLayout rootView, @NonNull View satisfyRatingView,
      @NonNull TextView satisfyScoreTextView) {
    this.rootView = rootView;
    this.satisfyRatingView = satisfyRatingView;
    this.satisfyScoreTextView = satisfyScoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static SatisfyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.satisfyRatingView;
      View satisfyRatingView = ViewBindings.findChildViewById(rootView, id);
      if (satisfyRatingView == null) {
        break missingId;
      }

      id = R.id.satisfyScoreTextView;
      TextView satisfyScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (satisfyScoreTextView == null) {
        break missingId;
      }

      return new SatisfyLayoutBinding((LinearLayout) rootView, satisfyRatingView,
          satisfyScoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
