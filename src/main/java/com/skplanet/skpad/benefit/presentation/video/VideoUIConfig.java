/*
 * Holds the drawable resource IDs for a video player's fullscreen, sound, play, pause, go-to and
 * replay controls. Instances come only from the nested Builder: its public fields start at
 * defaults, the chained setters overwrite them, and build() copies all six values into the private
 * constructor. An icon equal to RESOURCE_NOT_SET means that control has no drawable. Play and
 * pause start that way, and showFullscreen(false) switches the fullscreen icon to it. The class
 * implements Serializable so a config can go through Java serialization.
 */
package com.skplanet.skpad.benefit.presentation.video;

import androidx.annotation.DrawableRes;

import com.skplanet.skpad.benefit.nativead.R;

import java.io.Serializable;

public class VideoUIConfig implements Serializable {
    /**
     * Sentinel for "no icon"; VideoPlayerOverlayView compares the fullscreen icon against it to
     * decide whether to hide that button.
     */
    public static final int RESOURCE_NOT_SET = -1;
    @DrawableRes
    private int fullscreenIcon;
    @DrawableRes
    private int playButtonIcon;
    @DrawableRes
    private int pauseButtonIcon;
    @DrawableRes
    private int goToButtonIcon;
    @DrawableRes
    private int replayButtonIcon;

//    isSelected() => OFF / !isSelected() => ON
    @DrawableRes
    private int soundIconSelector;

    /**
     * The constructor is private, so Builder.build() is the only way to get an instance. Its
     * parameter order (fullscreen, sound, play, pause, go-to, replay) differs from the field
     * order, so build() must pass arguments in exactly this sequence.
     */
    private VideoUIConfig(@DrawableRes int fullscreenIcon, @DrawableRes int soundIconSelector,
            @DrawableRes int playButtonIcon, @DrawableRes int pauseButtonIcon,
            @DrawableRes int goToButtonIcon,
            @DrawableRes int replayButtonIcon) {
        this.fullscreenIcon = fullscreenIcon;
        this.soundIconSelector = soundIconSelector;
        this.playButtonIcon = playButtonIcon;
        this.pauseButtonIcon = pauseButtonIcon;
        this.goToButtonIcon = goToButtonIcon;
        this.replayButtonIcon = replayButtonIcon;
    }

    public int getFullscreenIcon() {
        return fullscreenIcon;
    }

    public int getGoToButtonIcon() {
        return goToButtonIcon;
    }

    public int getPauseButtonIcon() {
        return pauseButtonIcon;
    }

    public int getPlayButtonIcon() {
        return playButtonIcon;
    }

    public int getReplayButtonIcon() {
        return replayButtonIcon;
    }

    public int getSoundIconSelector() {
        return soundIconSelector;
    }

    /**
     * The fields are public and preset, so a caller may assign them directly or through the
     * chained methods, each of which returns this. Anything never touched keeps its default.
     */
    public static class Builder {
        @DrawableRes
        public int fullscreenIcon = R.drawable.skpad_ic_fullscreen;
        @DrawableRes
        public int soundIconSelector = R.drawable.skpad_ic_volume;
        /**
         * Play and pause have no default drawable; unless set, they reach the config as
         * RESOURCE_NOT_SET.
         */
        @DrawableRes
        public int playButtonIcon = RESOURCE_NOT_SET;
        @DrawableRes
        public int pauseButtonIcon = RESOURCE_NOT_SET;
        @DrawableRes
        public int goToButtonIcon = R.drawable.skpad_ic_btn_more;
        @DrawableRes
        public int replayButtonIcon = R.drawable.skpad_ic_btn_restart;

        public Builder fullscreenIcon(@DrawableRes int fullscreenIcon) {
            this.fullscreenIcon = fullscreenIcon;
            return this;
        }

        public Builder goToButtonIcon(@DrawableRes int goToButtonIcon) {
            this.goToButtonIcon = goToButtonIcon;
            return this;
        }

        public Builder pauseButtonIcon(@DrawableRes int pauseButtonIcon) {
            this.pauseButtonIcon = pauseButtonIcon;
            return this;
        }

        public Builder playButtonIcon(@DrawableRes int playButtonIcon) {
            this.playButtonIcon = playButtonIcon;
            return this;
        }

        public Builder replayButtonIcon(@DrawableRes int replayButtonIcon) {
            this.replayButtonIcon = replayButtonIcon;
            return this;
        }

        /**
         * The last call wins. For example, showFullscreen(false) followed by fullscreenIcon(x)
         * leaves x, while fullscreenIcon(x) followed by showFullscreen(true) resets the icon to
         * the default fullscreen drawable and drops x.
         */
        public Builder showFullscreen(boolean isShow) {
            this.fullscreenIcon = !isShow ? RESOURCE_NOT_SET : R.drawable.skpad_ic_fullscreen;
            return this;
        }

        public Builder soundIconSelector(@DrawableRes int soundIconSelector) {
            this.soundIconSelector = soundIconSelector;
            return this;
        }

        /**
         * No validation happens here, so any RESOURCE_NOT_SET or other value passes straight into
         * the config.
         */
        public VideoUIConfig build() {
            return new VideoUIConfig(fullscreenIcon, soundIconSelector, playButtonIcon,
                    pauseButtonIcon, goToButtonIcon, replayButtonIcon);
        }
    }
}
