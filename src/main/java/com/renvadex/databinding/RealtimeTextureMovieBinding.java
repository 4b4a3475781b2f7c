/*
 * Binds the realtime video player layout to typed view references, with no binding expressions.
 * inflate inflates texturemovieview_realtime_layout and hands the root to bind, which looks up
 * nineteen required child views by id and throws on the first one it cannot find. The root itself
 * must be a FrameLayout. The resulting object only holds final references, and getRoot returns the
 * inflated root.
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

public final class RealtimeTextureMovieBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final View bgPlayView;

  @NonNull
  public final View detailPageButton;

  @NonNull
  public final ImageView fullSizeIcon;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout realtimeController;

  @NonNull
  public final FrameLayout realtimeFull;

  @NonNull
  public final ImageView realtimeFullIcon;

  @NonNull
  public final FrameLayout realtimeMute;

  @NonNull
  public final ImageView realtimeMuteIcon;

  @NonNull
  public final TextView text1View;

  @NonNull
  public final TextView text2View;

  @NonNull
  public final GlideImageView thumbnailImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar videoProgressBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView videoViewsText;

  /**
   * Parameter order differs from field order: barLayout, for example, is the ninth parameter but
   * the second field. bind passes arguments in this constructor's order, so keep the two in step
   * when adding or moving a view.
   */
  public RealtimeTextureMovieBinding(@NonNull FrameLayout rootView, @NonNull View bgPlayView,
      @NonNull View detailPageButton, @NonNull ImageView fullSizeIcon, @NonNull ImageView muteIcon,
      @NonNull ImageView playIcon, @NonNull ImageView realtimeFullIcon,
      @NonNull ImageView realtimeMuteIcon, @NonNull LinearLayout barLayout, @NonNull View lineView,
      @NonNull GlideImageView thumbnailImage, @NonNull ProgressBar videoProgressBar,
      @NonNull LinearLayout realtimeController, @NonNull FrameLayout realtimeFull,
      @NonNull FrameLayout realtimeMute, @NonNull TextView text1View, @NonNull TextView text2View,
      @NonNull TextView messageText, @NonNull TextView timeText, @NonNull TextView videoViewsText) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.bgPlayView = bgPlayView;
    this.detailPageButton = detailPageButton;
    this.fullSizeIcon = fullSizeIcon;
    this.lineView = lineView;
    this.muteIcon = muteIcon;
    this.playIcon = playIcon;
    this.realtimeController = realtimeController;
    this.realtimeFull = realtimeFull;
    this.realtimeFullIcon = realtimeFullIcon;
    this.realtimeMute = realtimeMute;
    this.realtimeMuteIcon = realtimeMuteIcon;
    this.text1View = text1View;
    this.text2View = text2View;
    this.thumbnailImage = thumbnailImage;
    this.messageText = messageText;
    this.videoProgressBar = videoProgressBar;
    this.timeText = timeText;
    this.videoViewsText = videoViewsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RealtimeTextureMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static RealtimeTextureMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand afterwards, so the
    // returned view is the inflated root rather than parent, which is what bind needs; the parent
    // still supplies layout params during inflation.
    View root = inflater.inflate(LayoutIds.texturemovieview_realtime_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RealtimeTextureMovieBinding bind(@NonNull View rootView) {

    // Holds the id of the lookup in progress, so after a failed lookup the exception below can
    // name exactly that view.
    int id;
    // Each failed lookup breaks out of this labelled block; falling through to the constructor
    // call means every view was found. For example, if tv_time is missing, id equals
    // ViewIds.tv_time at the break and the exception message ends with that resource name.
    missingId: {
      // Lookups run in alphabetical order of id name, and the first missing view ends the search,
      // so only one missing id is reported even when several are absent.
      id = ViewIds.bg_play;
      View bgPlayView = ViewBindings.findChildViewById(rootView, id);
      if (bgPlayView == null) {
        break missingId;
      }

      id = ViewIds.bt_go_detail_page;
      View detailPageButton = ViewBindings.findChildViewById(rootView, id);
      if (detailPageButton == null) {
        break missingId;
      }

      id = ViewIds.iv_full_size;
      ImageView fullSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullSizeIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_mute;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_realtime_full;
      ImageView realtimeFullIcon = ViewBindings.findChildViewById(rootView, id);
      if (realtimeFullIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_realtime_mute;
      ImageView realtimeMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (realtimeMuteIcon == null) {
        break missingId;
      }

      id = ViewIds.l_bar_layout;
      LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = ViewIds.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ViewIds.niv_thumbnail;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.pb_video;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      id = ViewIds.realtime_controller;
      LinearLayout realtimeController = ViewBindings.findChildViewById(rootView, id);
      if (realtimeController == null) {
        break missingId;
      }

      id = ViewIds.realtime_full;
      FrameLayout realtimeFull = ViewBindings.findChildViewById(rootView, id);
      if (realtimeFull == null) {
        break missingId;
      }

      id = ViewIds.realtime_mute;
      FrameLayout realtimeMute = ViewBindings.findChildViewById(rootView, id);
      if (realtimeMute == null) {
        break missingId;
      }

      id = ViewIds.text1;
      TextView text1View = ViewBindings.findChildViewById(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = ViewIds.text2;
      TextView text2View = ViewBindings.findChildViewById(rootView, id);
      if (text2View == null) {
        break missingId;
      }

      id = ViewIds.tv_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.tv_video_views;
      TextView videoViewsText = ViewBindings.findChildViewById(rootView, id);
      if (videoViewsText == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated root is any other view
      // type.
      return new RealtimeTextureMovieBinding((FrameLayout) rootView, bgPlayView, detailPageButton,
          fullSizeIcon, muteIcon, playIcon, realtimeFullIcon, realtimeMuteIcon, barLayout, lineView,
          thumbnailImage, videoProgressBar, realtimeController, realtimeFull, realtimeMute, text1View,
          text2View, messageText, timeText, videoViewsText);
    }
    // Reached only through a break, so id names the first view that was not found; getResourceName
    // turns the int id into its package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
