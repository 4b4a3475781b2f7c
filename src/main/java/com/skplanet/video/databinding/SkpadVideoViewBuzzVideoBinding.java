/*
 * Binds the skpad_video_view_buzz_video layout, whose ConstraintLayout root fills both fields,
 * rootLayout and rootView, with the same view. The inflate overloads inflate the layout and hand
 * the result to bind.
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

public final class SkpadVideoViewBuzzVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Despite its name this is not what getRoot returns; it is the same ConstraintLayout as
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public SkpadVideoViewBuzzVideoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SkpadVideoViewBuzzVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoViewBuzzVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent, when given, only supplies layout params; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_view_buzz_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoViewBuzzVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root doubles as the view bound to rootView, so the same cast object is passed
    // twice to the constructor.
    ConstraintLayout rootView2 = (ConstraintLayout) rootView;

    return new SkpadVideoViewBuzzVideoBinding((ConstraintLayout) rootView, rootView2);
  }
}
