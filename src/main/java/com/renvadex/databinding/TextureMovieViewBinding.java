/*
 * Wraps a view inflated from texturemovieview_layout, whose FrameLayout root holds fifteen
 * required children: two FrameLayouts, three ImageViews, a GlideImageView, a ProgressBar, a
 * LinearLayout, three TextViews and four plain Views. Both inflate overloads inflate detached,
 * optionally add the root to the parent, and pass it to bind. bind resolves the children in a
 * fixed order and builds the binding only if every one is found; otherwise it throws, naming the
 * first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class TextureMovieViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFullSize;

  @NonNull
  public final FrameLayout flMute;

  @NonNull
  public final ImageView ivFullSize;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final GlideImageView nivThumbnail;

  @NonNull
  public final ProgressBar pbVideo;

  @NonNull
  public final LinearLayout rlController;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoViews;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  /**
   * Takes the root plus fifteen children in the same order that bind looks them up; the
   * constructor only stores them and checks nothing.
   */
  public TextureMovieViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFullSize,
      @NonNull FrameLayout flMute, @NonNull ImageView ivFullSize, @NonNull ImageView ivMute,
      @NonNull ImageView ivPlay, @NonNull GlideImageView nivThumbnail,
      @NonNull ProgressBar pbVideo, @NonNull LinearLayout rlController, @NonNull TextView tvMsg,
      @NonNull TextView tvTime, @NonNull TextView tvVideoViews, @NonNull View vLine1,
      @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4) {
    this.rootView = rootView;
    this.flFullSize = flFullSize;
    this.flMute = flMute;
    this.ivFullSize = ivFullSize;
    this.ivMute = ivMute;
    this.ivPlay = ivPlay;
    this.nivThumbnail = nivThumbnail;
    this.pbVideo = pbVideo;
    this.rlController = rlController;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
    this.tvVideoViews = tvVideoViews;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout params and is never attached.
   */
  public static TextureMovieViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextureMovieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; the parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.texturemovieview_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException when any required child is missing.
   */
  public static TextureMovieViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Children are checked from fl_full_size down to v_line4. If, say, iv_mute and tv_time are
      // both absent, the exception names iv_mute because it is reached first.
      id = ViewIds.fl_full_size;
      FrameLayout flFullSize = ViewBindings.findChildViewById(rootView, id);
      if (flFullSize == null) {
        break missingId;
      }

      id = ViewIds.fl_mute;
      FrameLayout flMute = ViewBindings.findChildViewById(rootView, id);
      if (flMute == null) {
        break missingId;
      }

      id = ViewIds.iv_full_size;
      ImageView ivFullSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFullSize == null) {
        break missingId;
      }

      id = ViewIds.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ViewIds.niv_thumbnail;
      GlideImageView nivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (nivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.pb_video;
      ProgressBar pbVideo = ViewBindings.findChildViewById(rootView, id);
      if (pbVideo == null) {
        break missingId;
      }

      id = ViewIds.rl_controller;
      LinearLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = ViewIds.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_video_views;
      TextView tvVideoViews = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoViews == null) {
        break missingId;
      }

      // The four line views are typed as plain View, so a view of any class with these ids
      // satisfies the lookup.
      id = ViewIds.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = ViewIds.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = ViewIds.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = ViewIds.v_line4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      // Arguments are positional and several share a type (three ImageViews, three TextViews, four
      // Views), so swapping two of them still compiles but binds the wrong views. The root cast
      // requires a FrameLayout root.
      return new TextureMovieViewBinding((FrameLayout) rootView, flFullSize, flMute, ivFullSize,
          ivMute, ivPlay, nivThumbnail, pbVideo, rlController, tvMsg, tvTime, tvVideoViews, vLine1,
          vLine2, vLine3, vLine4);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into the resource
    // name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
