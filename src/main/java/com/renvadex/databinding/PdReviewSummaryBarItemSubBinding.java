/*
 * Binds one row of a review summary bar layout: a ConstraintLayout root holding a ProgressView and
 * four TextViews. The inflate overloads create the row and pass it to bind. bind fetches each
 * child by id in order and builds the binding only if all five exist. The first missing id ends
 * the search and is reported by resource name in a NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.skydoves.progressview.ProgressView;

public final class PdReviewSummaryBarItemSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointGuide;

  /**
   * Progress bar widget from the skydoves progressview library, found under
   * ViewIds.point_progress.
   */
  @NonNull
  public final ProgressView pointProgress;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores views that are already resolved; bind checks each one for null before calling this.
   */
  public PdReviewSummaryBarItemSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointGuide, @NonNull ProgressView pointProgress,
      @NonNull TextView pointText, @NonNull TextView textGuide, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.pointGuide = pointGuide;
    this.pointProgress = pointProgress;
    this.pointText = pointText;
    this.textGuide = textGuide;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PdReviewSummaryBarItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static PdReviewSummaryBarItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is pd_review_om_summary_bar_item_sub, a different name from the class.
    // The parent only shapes layout params; the root is added to it below only when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.pd_review_om_summary_bar_item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdReviewSummaryBarItemSubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before every lookup, so a break leaves the first missing one. With point_guide and
    // point_progress present but point_text missing, the error names ViewIds.point_text and the
    // two remaining lookups are skipped.
    missingId: {
      id = ViewIds.point_guide;
      TextView pointGuide = ViewBindings.findChildViewById(rootView, id);
      if (pointGuide == null) {
        break missingId;
      }

      id = ViewIds.point_progress;
      ProgressView pointProgress = ViewBindings.findChildViewById(rootView, id);
      if (pointProgress == null) {
        break missingId;
      }

      id = ViewIds.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = ViewIds.text_guide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only when all five children were found; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PdReviewSummaryBarItemSubBinding((ConstraintLayout) rootView, pointGuide,
          pointProgress, pointText, textGuide, textTitle);
    }
    // The resource name makes the missing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
