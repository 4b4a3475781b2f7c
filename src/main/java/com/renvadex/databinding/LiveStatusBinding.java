/*
 * Wraps a view inflated from the view_live_status layout: a ConstraintLayout root holding a
 * Lottie-based logo view, a constraint Group and two text views. Only the three-argument inflate
 * exists here, so callers always decide about the parent. It inflates detached, optionally adds
 * the root to the parent, then hands it to bind. bind resolves the four children in a fixed order
 * and either builds the binding or throws, naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.ConstraintLottieView;

public final class LiveStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLottieView live11Logo;

  @NonNull
  public final Group scheduleContainer;

  @NonNull
  public final TextView scheduleLogo;

  @NonNull
  public final TextView scheduleTitleView;

  public LiveStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLottieView live11Logo, @NonNull Group scheduleContainer,
      @NonNull TextView scheduleLogo, @NonNull TextView scheduleTitleView) {
    this.rootView = rootView;
    this.live11Logo = live11Logo;
    this.scheduleContainer = scheduleContainer;
    this.scheduleLogo = scheduleLogo;
    this.scheduleTitleView = scheduleTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(LayoutIds.view_live_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is missing.
   */
  public static LiveStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both scheduleLogo
      // and scheduleTitleView absent, the message names scheduleLogo.
      id = ViewIds.live11Logo;
      ConstraintLottieView live11Logo = ViewBindings.findChildViewById(rootView, id);
      if (live11Logo == null) {
        break missingId;
      }

      id = ViewIds.scheduleContainer;
      Group scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = ViewIds.scheduleLogo;
      TextView scheduleLogo = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLogo == null) {
        break missingId;
      }

      id = ViewIds.scheduleTitleView;
      TextView scheduleTitleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitleView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException.
      return new LiveStatusBinding((ConstraintLayout) rootView, live11Logo, scheduleContainer,
          scheduleLogo, scheduleTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
