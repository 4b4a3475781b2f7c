/*
 * Wraps the skpad_video_reward_progress_container layout, whose ConstraintLayout root is the only
 * bound view. inflate loads the layout and passes the root to bind. bind rejects null, casts the
 * root and stores the same object in both fields. No child views are looked up by id.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoRewardProgressContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the one cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rewardProgressContainer;

  public SkpadVideoRewardProgressContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rewardProgressContainer) {
    this.rootView = rootView;
    this.rewardProgressContainer = rewardProgressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoRewardProgressContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoRewardProgressContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true adds the root to parent explicitly and
    // so needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_reward_progress_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoRewardProgressContainerBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException with the parameter name, and nothing is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout rewardProgressContainer = (ConstraintLayout) rootView;

    return new SkpadVideoRewardProgressContainerBinding((ConstraintLayout) rootView,
        rewardProgressContainer);
  }
}
