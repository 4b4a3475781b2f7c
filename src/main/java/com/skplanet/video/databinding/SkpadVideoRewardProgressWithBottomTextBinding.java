/*
 * Wraps the skpad_video_reward_progress_with_bottom_text layout: a RelativeLayout root holding a
 * progress bar, a check image and a left-time text view. inflate loads the layout and passes the
 * root to bind. bind looks up the three children by id in a fixed order, then casts the root, and
 * throws, naming the first child absent. It binds the same child ids as the inner-text variant,
 * which differs only in having a ConstraintLayout root.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.video.R;

public final class SkpadVideoRewardProgressWithBottomTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar rewardProgress;

  @NonNull
  public final ImageView rewardProgressCheck;

  @NonNull
  public final TextView rewardProgressLeftTime;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout rewardProgressWithBottomText;

  public SkpadVideoRewardProgressWithBottomTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar rewardProgress, @NonNull ImageView rewardProgressCheck,
      @NonNull TextView rewardProgressLeftTime,
      @NonNull RelativeLayout rewardProgressWithBottomText) {
    this.rootView = rootView;
    this.rewardProgress = rewardProgress;
    this.rewardProgressCheck = rewardProgressCheck;
    this.rewardProgressLeftTime = rewardProgressLeftTime;
    this.rewardProgressWithBottomText = rewardProgressWithBottomText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoRewardProgressWithBottomTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoRewardProgressWithBottomTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater attaching while a non-null parent still supplies layout params;
    // attachToParent true adds the root below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_reward_progress_with_bottom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoRewardProgressWithBottomTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the missing child; with rewardProgress
    // found but no check image, the message names rewardProgressCheck.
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

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rewardProgressWithBottomText = (RelativeLayout) rootView;

      return new SkpadVideoRewardProgressWithBottomTextBinding((RelativeLayout) rootView,
          rewardProgress, rewardProgressCheck, rewardProgressLeftTime, rewardProgressWithBottomText);
    }
    // Reached only by a break; the resource name of the missing id forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
