/*
 * Binds a toolbar icon cell: a FrameLayout root with three image views, a Lottie animation view
 * and a plain view. The one-argument inflate passes a null parent and false to the full inflate.
 * That method creates the view detached, attaches it when asked, and defers to bind. bind checks
 * all five ids in order and returns only when every child exists; otherwise it throws, naming the
 * first absent one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SubtoolbarHomeIconBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView btnHomeImage;

  public final LottieAnimationView btnLottie;

  public final ImageView iconImage;

  public final ImageView infoDot;

  /**
   * Typed as a bare View, so the lookup accepts any widget carrying the selected_bar id.
   */
  public final View selectedBar;

  public SubtoolbarHomeIconBinding(FrameLayout rootView,
      ImageView btnHomeImage, LottieAnimationView btnLottie,
      ImageView iconImage, ImageView infoDot, View selectedBar) {
    this.rootView = rootView;
    this.btnHomeImage = btnHomeImage;
    this.btnLottie = btnLottie;
    this.iconImage = iconImage;
    this.infoDot = infoDot;
    this.selectedBar = selectedBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the result is unattached and has no layout params from a parent.
   */
  public static SubtoolbarHomeIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubtoolbarHomeIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout rather than the parent.
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btn_home_image, btn_lottie, icon_image, info_dot, selected_bar.
   */
  public static SubtoolbarHomeIconBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_home_image;
      ImageView btnHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeImage == null) {
        break missingId;
      }

      id = ViewIds.btn_lottie;
      LottieAnimationView btnLottie = ViewBindings.findChildViewById(rootView, id);
      if (btnLottie == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // The cast happens after all five lookups, so a root that is not a FrameLayout throws
      // ClassCastException only when every child is present.
      return new SubtoolbarHomeIconBinding((FrameLayout) rootView, btnHomeImage, btnLottie,
          iconImage, infoDot, selectedBar);
    }
    // For example, with btn_lottie absent the lookups stop at the second id, and the message names
    // btn_lottie even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
