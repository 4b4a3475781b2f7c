/*
 * Holds the views of an inflated banner made of a backing card and image, a cover card and image,
 * and a nested nudge subtree. inflate always takes a parent and an attach flag; unlike some
 * sibling bindings, there is no single-argument variant. bind finds the two cards and two images,
 * then finds the lottieButton subtree and binds it through NudgeBinding.bind, so the result holds
 * one binding nested inside another. A gap anywhere ends in a NullPointerException naming a
 * missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class LineBannerMotionBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final CardView backingCard;

  @NonNull
  public final GlideImageView backingImage;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final GlideImageView coverImage;

  /**
   * A binding, not a view: it wraps the subtree under the lottieButton id, and its getRoot returns
   * that view cast to CardView.
   */
  @NonNull
  public final NudgeBinding lottieButton;

  public LineBannerMotionBinding(@NonNull PuiFrameLayout rootView, @NonNull CardView backingCard,
      @NonNull GlideImageView backingImage, @NonNull CardView coverCard,
      @NonNull GlideImageView coverImage, @NonNull NudgeBinding lottieButton) {
    this.rootView = rootView;
    this.backingCard = backingCard;
    this.backingImage = backingImage;
    this.coverCard = coverCard;
    this.coverImage = coverImage;
    this.lottieButton = lottieButton;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineBannerMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; with attachToParent true,
    // parent must be non-null for the add below.
    View root = inflater.inflate(LayoutIds.layout_line_banner_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineBannerMotionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    missingId: {
      id = ViewIds.backingCard;
      CardView backingCard = ViewBindings.findChildViewById(rootView, id);
      if (backingCard == null) {
        break missingId;
      }

      id = ViewIds.backingImage;
      GlideImageView backingImage = ViewBindings.findChildViewById(rootView, id);
      if (backingImage == null) {
        break missingId;
      }

      id = ViewIds.coverCard;
      CardView coverCard = ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      GlideImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.lottieButton;
      // Found as a plain View because only its subtree is used here; the type check is left to
      // NudgeBinding.bind, which casts it to CardView.
      View lottieButton = ViewBindings.findChildViewById(rootView, id);
      if (lottieButton == null) {
        break missingId;
      }
      // A missing nudgeIcon or nudgeText inside this subtree throws from NudgeBinding.bind with
      // that view's id, not through the break below.
      NudgeBinding binding_lottieButton = NudgeBinding.bind(lottieButton);

      // The outer root is cast only after the nested binding succeeded, so a wrong root type fails
      // last.
      return new LineBannerMotionBinding((PuiFrameLayout) rootView, backingCard, backingImage,
          coverCard, coverImage, binding_lottieButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
