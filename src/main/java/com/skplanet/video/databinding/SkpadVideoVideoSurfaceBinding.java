/*
 * Binds the skpad_video_video_surface layout, whose FrameLayout root is also exposed as
 * videoSurface, so both fields refer to one view. The inflate overloads inflate the layout and
 * delegate to bind, which builds the binding from a given root view.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoVideoSurfaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoSurface;

  public SkpadVideoVideoSurfaceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout videoSurface) {
    this.rootView = rootView;
    this.videoSurface = videoSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoVideoSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoVideoSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding to it happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.skpad_video_video_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoVideoSurfaceBinding bind(@NonNull View rootView) {
    // Guards direct callers of bind, since the @NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the surface is the root itself; any other root type throws
    // ClassCastException on this cast.
    FrameLayout videoSurface = (FrameLayout) rootView;

    return new SkpadVideoVideoSurfaceBinding((FrameLayout) rootView, videoSurface);
  }
}
