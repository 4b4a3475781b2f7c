/*
 * Wraps a layout whose root is itself a Lottie animation view. bind casts that root and uses the
 * same view for both fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;

public final class LikeViewBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView secondaryAnimationView;

  public LikeViewBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView secondaryAnimationView) {
    this.rootView = rootView;
    this.secondaryAnimationView = secondaryAnimationView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind receives the animation view rather than
    // the parent.
    View root = inflater.inflate(LayoutIds.view_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast silently, because casting null never
    // fails in Java, and null would be stored in both fields.
    if (rootView == null) {
      String missingId = "rootView";
      throw new NullPointerException(missingId);
    }

    LottieAnimationView secondaryAnimationView = (LottieAnimationView) rootView;
    // rootView and secondaryAnimationView are one object, so a change made through either field
    // affects the same view.
    return new LikeViewBinding(secondaryAnimationView, secondaryAnimationView);
  }
}
