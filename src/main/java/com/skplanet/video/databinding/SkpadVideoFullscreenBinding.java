/*
 * Wraps the skpad_video_fullscreen layout, whose root is the single ImageButton it binds. inflate
 * loads the layout and hands the root to bind, which rejects null, casts the root and stores it in
 * both fields.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoFullscreenBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ImageButton fullscreen;

  public SkpadVideoFullscreenBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton fullscreen) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it is added to parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoFullscreenBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException with its name, and no cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageButton throws ClassCastException.
    ImageButton fullscreen = (ImageButton) rootView;

    return new SkpadVideoFullscreenBinding((ImageButton) rootView, fullscreen);
  }
}
