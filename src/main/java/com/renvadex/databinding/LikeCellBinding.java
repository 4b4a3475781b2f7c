package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout like_cell, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class LikeCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View likeData;

  @NonNull
  public final LottieAnimationView likeAnim;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final View shareView;

  @NonNull
  public final ImageView shareIcon;

  private LikeCellBinding(@NonNull FrameLayout rootView, @NonNull View likeData, @NonNull
      LottieAnimationView likeAnim, @NonNull LinearLayout likeLayout, @NonNull View shareView,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.likeData = likeData;
    this.likeAnim = likeAnim;
    this.likeLayout = likeLayout;
    this.shareView = shareView;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static LikeCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.likeData;
      View likeData = ViewBindings.findChildViewById(rootView, id);
      if (likeData == null) {
        break missingId;
      }

      id = R.id.likeAnim;
      LottieAnimationView likeAnim = ViewBindings.findChildViewById(rootView, id);
      if (likeAnim == null) {
        break missingId;
      }

      id = ViewIds.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.shareView;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = ViewIds.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      return new LikeCellBinding((FrameLayout) rootView, likeData, likeAnim, likeLayout, shareView,
          shareIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
