/*
 * Wraps the skpad_video_landing layout, whose root TextView is the only bound view. inflate loads
 * the layout and passes the root to bind, which rejects null, casts it and stores it in both
 * fields.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoLandingBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView landing;

  public SkpadVideoLandingBinding(@NonNull TextView rootView, @NonNull TextView landing) {
    this.rootView = rootView;
    this.landing = landing;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skpad_video_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoLandingBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name instead of building a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException.
    TextView landing = (TextView) rootView;

    return new SkpadVideoLandingBinding((TextView) rootView, landing);
  }
}
