/*
 * Wraps the skpad_video_sound layout, whose root ImageButton is the only bound view. inflate loads
 * it and passes the root to bind, which rejects null, casts it and keeps it in both fields.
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

public final class SkpadVideoSoundBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ImageButton sound;

  public SkpadVideoSoundBinding(@NonNull ImageButton rootView, @NonNull ImageButton sound) {
    this.rootView = rootView;
    this.sound = sound;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the addView below does, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoSoundBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name and no binding is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ImageButton throws ClassCastException.
    ImageButton sound = (ImageButton) rootView;

    return new SkpadVideoSoundBinding((ImageButton) rootView, sound);
  }
}
