/*
 * Wraps the inflated skpad_video_video_container layout, whose root view is itself the
 * ConstraintLayout exposed as videoContainer, so rootView and videoContainer hold the same object.
 * Both inflate overloads end in bind, and bind can also be called directly on a root view that has
 * already been inflated.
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

public final class SkpadVideoVideoContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoContainer;

  public SkpadVideoVideoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; the child is added
    // explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.skpad_video_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoVideoContainerBinding bind(@NonNull View rootView) {
    // bind is public, so a null root view fails here with a named exception even though the
    // parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of the layout is the container, so it is cast rather than looked up by id; a root
    // that is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout videoContainer = (ConstraintLayout) rootView;

    return new SkpadVideoVideoContainerBinding((ConstraintLayout) rootView, videoContainer);
  }
}
