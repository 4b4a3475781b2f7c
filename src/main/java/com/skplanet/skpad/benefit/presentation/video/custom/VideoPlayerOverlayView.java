/*
 * Abstract FrameLayout base for an overlay drawn over a video player. Subclasses supply the
 * fullscreen, remaining-time and sound views and receive play-time updates. The base class wires
 * the sound click listener, applies icons from a VideoUIConfig and mirrors the sound state. Each
 * getter may return null, and every helper skips a view it cannot get.
 */
package com.skplanet.skpad.benefit.presentation.video.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.presentation.video.VideoUIConfig;

public abstract class VideoPlayerOverlayView extends FrameLayout {

    public VideoPlayerOverlayView(Context context) {
        super(context);
    }

    // ImageViews show the icon as their image; other views use it as background
    public final void applyIconResource(View targetView, int resoureceId) {
        if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageResource(resoureceId);
            // The background is cleared so a drawable set earlier as background does not show
            // behind the new image.
            targetView.setBackground(null);
        } else {
            targetView.setBackgroundResource(resoureceId);
        }
    }

    @Nullable public abstract View getFullscreenButton();

    @Nullable public abstract View getRemainingTimeView();

    @Nullable public abstract ImageView getSoundButton();

    public abstract void onVideoPlayTimeUpdated(long totalDuration, long currentTime,
            long remainingTime);

    @Deprecated
    public void setOnSoundButtonClickListener(View.OnClickListener listener) {
        View soundButton = getSoundButton();
        if (soundButton != null) {
            soundButton.setOnClickListener(listener);
        }
    }

    @Deprecated
    public void setVideoUIConfig(@NonNull VideoUIConfig videoUIConfig) {
        // The sound icon is a selector whose selected state updateSoundImage toggles, so it is
        // applied once here rather than swapped per state.
        ImageView soundButton = getSoundButton();
        if (soundButton != null) {
            applyIconResource(soundButton, videoUIConfig.getSoundIconSelector());
        }
        View fullscreenButton = getFullscreenButton();

        // Without a fullscreen button there is nothing more to configure; the sound icon above has
        // already been applied.
        if (fullscreenButton == null) {
            return;
        }

        // A RESOURCE_NOT_SET icon hides the button with GONE, so it takes no layout space. Any
        // other value is applied and the button is shown again, undoing an earlier hide.
        if (videoUIConfig.getFullscreenIcon() != VideoUIConfig.RESOURCE_NOT_SET) {
            applyIconResource(fullscreenButton, videoUIConfig.getFullscreenIcon());
            fullscreenButton.setVisibility(View.VISIBLE);
        } else {
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void updateSoundImage(boolean isSoundOn) {
        ImageView soundButton = getSoundButton();
        if (soundButton != null) {
            // Selection is inverted: sound on means not selected and sound off means selected,
            // matching how the sound selector drawable is read.
            soundButton.setSelected(!isSoundOn);
        }
    }
}
