/*
 * Holds typed references to every view of the banner timer layout: a FrameLayout root with a blur
 * view, chevron and close icons, a close touch area, a constraint container, two text views and a
 * top border. inflate builds the layout and hands its root to bind. bind looks up each child in a
 * fixed order and stops at the first one missing, naming its resource in the exception. The root
 * is exposed twice, as root and as bannerTimerRoot, and both hold the same view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.view.text.EllipsizeNoneTextView;

import eightbitlab.com.blurview.BlurView;

public final class BannerTimerBinding2 implements ViewBinding {
  /**
   * Same object as bannerTimerRoot, because bind passes rootView for both.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final BlurView bannerTimerBlur;

  @NonNull
  public final ImageView bannerTimerChevron;

  @NonNull
  public final ImageView bannerTimerClose;

  @NonNull
  public final FrameLayout bannerTimerCloseTouchArea;

  @NonNull
  public final ConstraintLayout bannerTimerContainer;

  @NonNull
  public final FrameLayout bannerTimerRoot;

  @NonNull
  public final EllipsizeNoneTextView bannerTimerText;

  @NonNull
  public final TextView bannerTimerTimer;

  /**
   * Declared as a plain View, so its lookup applies no cast and any view type is accepted under
   * its id.
   */
  @NonNull
  public final View bannerTimerTopBorder;

  public BannerTimerBinding2(@NonNull FrameLayout root, @NonNull BlurView bannerTimerBlur,
      @NonNull ImageView bannerTimerChevron, @NonNull ImageView bannerTimerClose,
      @NonNull FrameLayout bannerTimerCloseTouchArea,
      @NonNull ConstraintLayout bannerTimerContainer, @NonNull FrameLayout bannerTimerRoot,
      @NonNull EllipsizeNoneTextView bannerTimerText, @NonNull TextView bannerTimerTimer,
      @NonNull View bannerTimerTopBorder) {
    this.root = root;
    this.bannerTimerBlur = bannerTimerBlur;
    this.bannerTimerChevron = bannerTimerChevron;
    this.bannerTimerClose = bannerTimerClose;
    this.bannerTimerCloseTouchArea = bannerTimerCloseTouchArea;
    this.bannerTimerContainer = bannerTimerContainer;
    this.bannerTimerRoot = bannerTimerRoot;
    this.bannerTimerText = bannerTimerText;
    this.bannerTimerTimer = bannerTimerTimer;
    this.bannerTimerTopBorder = bannerTimerTopBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * This is the only inflate form here; pass null and false to get a detached view. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static BannerTimerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because inflating with attach set returns
    // the parent rather than the layout root that bind expects.
    View root = inflater.inflate(LayoutIds.view_banner_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A lookup that finds nothing returns null and jumps to the exception. A view found under the id
   * but of another class fails its cast with a ClassCastException instead.
   */
  @NonNull
  public static BannerTimerBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.bannerTimerBlur;
      BlurView bannerTimerBlur = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerBlur == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerChevron;
      ImageView bannerTimerChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerChevron == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerClose;
      ImageView bannerTimerClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerClose == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerCloseTouchArea;
      FrameLayout bannerTimerCloseTouchArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerCloseTouchArea == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerContainer;
      ConstraintLayout bannerTimerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerContainer == null) {
        break missingId;
      }

      // The root itself stands for bannerTimerRoot, so there is no lookup and id is not updated. A
      // root that is not a FrameLayout throws ClassCastException here.
      FrameLayout bannerTimerRoot = (FrameLayout) rootView;

      id = com.renvadex.ViewIds.bannerTimerText;
      EllipsizeNoneTextView bannerTimerText = (EllipsizeNoneTextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerTimer;
      TextView bannerTimerTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerTimer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTimerTopBorder;
      View bannerTimerTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerTopBorder == null) {
        break missingId;
      }

      return new BannerTimerBinding2((FrameLayout) rootView, bannerTimerBlur, bannerTimerChevron,
          bannerTimerClose, bannerTimerCloseTouchArea, bannerTimerContainer, bannerTimerRoot,
          bannerTimerText, bannerTimerTimer, bannerTimerTopBorder);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
