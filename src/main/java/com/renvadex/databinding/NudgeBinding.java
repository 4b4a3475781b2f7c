/*
 * Binds an existing card tree holding an animated icon and a text label. No inflate is offered, so
 * the caller supplies an already inflated view, as LineBannerMotionBinding does for its
 * lottieButton child. bind finds nudgeIcon, then nudgeText, and throws for the first one absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.ViewIds;

public final class NudgeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LottieAnimationView nudgeIcon;

  @NonNull
  public final TextView nudgeText;

  public NudgeBinding(@NonNull CardView rootView, @NonNull LottieAnimationView nudgeIcon,
      @NonNull TextView nudgeText) {
    this.rootView = rootView;
    this.nudgeIcon = nudgeIcon;
    this.nudgeText = nudgeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    missingId: {
      id = ViewIds.nudgeIcon;
      // Cast to LottieAnimationView through the generic return; a view of another class under this
      // id throws ClassCastException.
      LottieAnimationView nudgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nudgeIcon == null) {
        break missingId;
      }

      id = ViewIds.nudgeText;
      TextView nudgeText = ViewBindings.findChildViewById(rootView, id);
      if (nudgeText == null) {
        break missingId;
      }

      // The given view must itself be a CardView; both lookups searched only beneath it.
      return new NudgeBinding((CardView) rootView, nudgeIcon, nudgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
