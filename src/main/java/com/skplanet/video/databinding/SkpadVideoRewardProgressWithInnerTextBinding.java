/*
 * Wraps the skpad_video_reward_progress_with_inner_text layout: a ConstraintLayout root holding a
 * progress bar, a check image and a left-time text view. inflate loads the layout and hands the
 * root to bind. bind finds the three children by id in order, casts the root last and builds the
 * binding, or throws, naming the first child not found. It binds the same child ids as the
 * bottom-text variant and differs in the root type.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.video.R;

public final class SkpadVideoRewardProgressWithInnerTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar rewardProgress;

  @NonNull
  public final ImageView rewardProgressCheck;

  @NonNull
  public final TextView rewardProgressLeftTime;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rewardProgressWithInnerText;

  public SkpadVideoRewardProgressWithInnerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar rewardProgress, @NonNull ImageView rewardProgressCheck,
      @NonNull TextView rewardProgressLeftTime,
      @NonNull ConstraintLayout rewardProgressWithInnerText) {
    this.rootView = rootView;
    this.rewardProgress = rewardProgress;
    this.rewardProgressCheck = rewardProgressCheck;
    this.rewardProgressLeftTime = rewardProgressLeftTime;
    this.rewardProgressWithInnerText = rewardProgressWithInnerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoRewardProgressWithInnerTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoRewardProgressWithInnerTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, though a non-null parent still provides layout params;
    // the addView below does the attaching, so attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.skpad_video_reward_progress_with_inner_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoRewardProgressWithInnerTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its search, so a break leaves id at the child that failed; if
    // rewardProgress and rewardProgressCheck are found but the text view is not, the message names
    // rewardProgressLeftTime.
    missingId: {
      id = R.id.rewardProgress;
      ProgressBar rewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = R.id.rewardProgressCheck;
      ImageView rewardProgressCheck = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressCheck == null) {
        break missingId;
      }

      id = R.id.rewardProgressLeftTime;
      TextView rewardProgressLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressLeftTime == null) {
        break missingId;
      }

      // The cast comes after every child is found, so a missing child is reported ahead of a
      // ClassCastException from a root that is not a ConstraintLayout.
      ConstraintLayout rewardProgressWithInnerText = (ConstraintLayout) rootView;

      return new SkpadVideoRewardProgressWithInnerTextBinding((ConstraintLayout) rootView,
          rewardProgress, rewardProgressCheck, rewardProgressLeftTime, rewardProgressWithInnerText);
    }
    // Only a break leads here; the name of the id that failed is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
