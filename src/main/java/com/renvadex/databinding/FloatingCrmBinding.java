/*
 * Holds typed references to the five children of the view_floating_crm layout and to its
 * ConstraintLayout root. inflate creates the view tree, optionally adds it to a parent and then
 * calls bind; callers that already have the view call bind directly, which looks up every child by
 * id and fails on the first missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * View binding for the layout view_floating_crm. It has five required children under a
 * ConstraintLayout root, and bind throws NullPointerException if any is missing.
 */
public final class FloatingCrmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bellImage;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View closeTouchArea;

  @NonNull
  public final TextView crmText;

  @NonNull
  public final LottieAnimationView lottieView;

  public FloatingCrmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bellImage,
      @NonNull ImageView closeButton, @NonNull View closeTouchArea, @NonNull TextView crmText,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.bellImage = bellImage;
    this.closeButton = closeButton;
    this.closeTouchArea = closeTouchArea;
    this.crmText = crmText;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FloatingCrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the returned view the layout root itself rather than parent, so
    // bind receives the ConstraintLayout it casts.
    View root = inflater.inflate(LayoutIds.view_floating_crm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FloatingCrmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.bellImage;
      ImageView bellImage = ViewBindings.findChildViewById(rootView, id);
      if (bellImage == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.closeTouchArea;
      View closeTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchArea == null) {
        break missingId;
      }

      id = ViewIds.crmText;
      TextView crmText = ViewBindings.findChildViewById(rootView, id);
      if (crmText == null) {
        break missingId;
      }

      id = ViewIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; another root type
      // throws ClassCastException here, after all five lookups pass.
      return new FloatingCrmBinding((ConstraintLayout) rootView, bellImage, closeButton,
          closeTouchArea, crmText, lottieView);
    }
    // Reached only through a break, with id holding the first id that failed, for example crmText
    // when bellImage, closeButton and closeTouchArea were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
