/*
 * Wraps the views of the skpad_video_controller layout so callers reach its root, barrier, play
 * and pause buttons and shadow view through typed fields instead of id lookups. Either inflate
 * overload loads the layout and hands the root to bind. bind casts the root, looks up each
 * required child by id and throws if one is absent. bind can also be called directly on a view
 * that is already inflated. The constructor sets each field once and none changes afterwards.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.video.R;

public final class SkpadVideoControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the root cast to ConstraintLayout for
   * both.
   */
  @NonNull
  public final ConstraintLayout controller;

  @NonNull
  public final Barrier controllerBtnBottomBarrier;

  @NonNull
  public final ImageButton controllerPauseBtn;

  @NonNull
  public final ImageButton controllerPlayBtn;

  @NonNull
  public final View shadowView;

  public SkpadVideoControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controller, @NonNull Barrier controllerBtnBottomBarrier,
      @NonNull ImageButton controllerPauseBtn, @NonNull ImageButton controllerPlayBtn,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.controller = controller;
    this.controllerBtnBottomBarrier = controllerBtnBottomBarrier;
    this.controllerPauseBtn = controllerPauseBtn;
    this.controllerPlayBtn = controllerPlayBtn;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, yet a non-null parent still
    // supplies layout params; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first child not found; for
    // example, with the barrier present but no pause button, the exception names
    // controllerPauseBtn.
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException before any
      // lookup.
      ConstraintLayout controller = (ConstraintLayout) rootView;

      id = R.id.controllerBtnBottomBarrier;
      Barrier controllerBtnBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnBottomBarrier == null) {
        break missingId;
      }

      id = R.id.controllerPauseBtn;
      ImageButton controllerPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (controllerPauseBtn == null) {
        break missingId;
      }

      id = R.id.controllerPlayBtn;
      ImageButton controllerPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (controllerPlayBtn == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      return new SkpadVideoControllerBinding((ConstraintLayout) rootView, controller,
          controllerBtnBottomBarrier, controllerPauseBtn, controllerPlayBtn, shadowView);
    }
    // Reached only through a break; the resource name of the id that failed goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
