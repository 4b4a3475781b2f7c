/*
 * Wraps the subtoolbar layout, rooted at a FrameLayout, and exposes its info texts, arrow, back
 * area, icon container, Guideline, Group and inner ConstraintLayout. Both inflate overloads create
 * the views unattached and pass the root to bind. bind resolves eight children by id in a fixed
 * order and constructs the binding once all are found. A view tree inflated elsewhere can be
 * wrapped by calling bind directly.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/** {@link androidx.viewbinding.ViewBinding} class for {@code subtoolbar.xml}. */
public final class SubtoolbarBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  public final FrameLayout rootView;

  /** {@code @+id/app_detail_info} */
  @NonNull
  public final TextView appDetailInfo;

  /** {@code @+id/back_layout} */
  @NonNull
  public final View backLayout;

  /** {@code @+id/icon_container} */
  @NonNull
  public final LinearLayout iconContainer;

  /** {@code @+id/subtoolbar_guide} */
  @NonNull
  public final Guideline subtoolbarGuide;

  /** {@code @+id/subtoolbar_info} */
  @NonNull
  public final Group subtoolbarInfo;

  /** {@code @+id/subtoolbar_info_arrow} */
  @NonNull
  public final ImageView subtoolbarInfoArrow;

  /** {@code @+id/subtoolbar_info_text} */
  @NonNull
  public final TextView subtoolbarInfoText;

  /** {@code @+id/subtoolbarLayout} */
  @NonNull
  public final ConstraintLayout subtoolbarLayout;

  /**
   * Stores the views as given, with no checks. bind passes only views it has found in the layout.
   */
  public SubtoolbarBinding(@NonNull FrameLayout rootView, @NonNull TextView appDetailInfo,
      @NonNull View backLayout, @NonNull LinearLayout iconContainer,
      @NonNull Guideline subtoolbarGuide, @NonNull Group subtoolbarInfo,
      @NonNull ImageView subtoolbarInfoArrow, @NonNull TextView subtoolbarInfoText,
      @NonNull ConstraintLayout subtoolbarLayout) {
    this.rootView = rootView;
    this.appDetailInfo = appDetailInfo;
    this.backLayout = backLayout;
    this.iconContainer = iconContainer;
    this.subtoolbarGuide = subtoolbarGuide;
    this.subtoolbarInfo = subtoolbarInfo;
    this.subtoolbarInfoArrow = subtoolbarInfoArrow;
    this.subtoolbarInfoText = subtoolbarInfoText;
    this.subtoolbarLayout = subtoolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubtoolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout parameters from a
    // parent and stays detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  public static SubtoolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the FrameLayout root that bind
    // needs. When attachToParent is true, the root is added by hand and parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.subtoolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order. The first id not found ends the
   * search: its resource name goes into the message of the NullPointerException thrown.
   * rootView must be a FrameLayout or the cast throws ClassCastException.
   */
  public static SubtoolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A null result breaks out of the block with that id and
    // skips the constructor call.
    missingId: {
      id = ViewIds.app_detail_info;
      TextView appDetailInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appDetailInfo == null) {
        break missingId;
      }

      id = ViewIds.back_layout;
      // backLayout is found as a plain View with no cast, so the layout may use any view type for
      // this id.
      View backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = ViewIds.icon_container;
      LinearLayout iconContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.subtoolbar_guide;
      Guideline subtoolbarGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (subtoolbarGuide == null) {
        break missingId;
      }

      id = ViewIds.subtoolbar_info;
      // Group and Guideline are ConstraintLayout helper views. They are looked up like any other
      // child, and a missing one fails bind the same way.
      Group subtoolbarInfo = (Group) ViewBindings.findChildViewById(rootView, id);
      if (subtoolbarInfo == null) {
        break missingId;
      }

      id = ViewIds.subtoolbar_info_arrow;
      ImageView subtoolbarInfoArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subtoolbarInfoArrow == null) {
        break missingId;
      }

      id = ViewIds.subtoolbar_info_text;
      TextView subtoolbarInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtoolbarInfoText == null) {
        break missingId;
      }

      id = ViewIds.subtoolbarLayout;
      ConstraintLayout subtoolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtoolbarLayout == null) {
        break missingId;
      }

      return new SubtoolbarBinding((FrameLayout) rootView, appDetailInfo, backLayout, iconContainer,
          subtoolbarGuide, subtoolbarInfo, subtoolbarInfoArrow, subtoolbarInfoText,
          subtoolbarLayout);
    }
    // The message names the first missing view. For example, it names the subtoolbar_guide
    // resource when the first three lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
