/*
 * Wraps the skpad_video_loading layout, whose root ProgressBar is the only bound view. inflate
 * loads it and passes the root to bind, which rejects null, casts it and stores the same view in
 * both fields.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoLoadingBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ProgressBar loadingSpinner;

  public SkpadVideoLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so layout params come from parent, but
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoLoadingBinding bind(@NonNull View rootView) {
    // Null is refused with a NullPointerException naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ProgressBar throws ClassCastException.
    ProgressBar loadingSpinner = (ProgressBar) rootView;

    return new SkpadVideoLoadingBinding((ProgressBar) rootView, loadingSpinner);
  }
}
