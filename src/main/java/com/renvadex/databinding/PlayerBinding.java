/*
 * Binds a media3 PlayerView and a speaker control image inside a FrameLayout root. Only bind is
 * offered, so the caller supplies an already inflated root, and bind throws naming whichever of
 * the two ids it cannot find.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The media3 view for playback; this binding only holds the reference and attaches no player to
   * it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView speaker_control;

  public PlayerBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
      @NonNull ImageView speaker_control) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.speaker_control = speaker_control;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // playerView is checked before speaker_control, so if both are absent the message names
      // playerView.
      id = ViewIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.speaker_control;
      ImageView speaker_control = ViewBindings.findChildViewById(rootView, id);
      if (speaker_control == null) {
        break missingId;
      }

      return new PlayerBinding((FrameLayout) rootView, playerView, speaker_control);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
