/*
 * Gives typed access to the fourteen child views of a video player layout with a FrameLayout root.
 * These are playback buttons, mute and full-size icons, a media3 PlayerView, a progress bar and
 * time, a controller layout, a thumbnail with its dim overlay, and duration and view-count text.
 * The class has no inflate method, and bind takes an already inflated hierarchy. It resolves each
 * child by id in field order and either returns the binding or throws NullPointerException naming
 * the first missing id. The binding only holds references; it adds no listeners and changes no
 * view state.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView btnPause;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView btnRewind;

    @NonNull
    public final View dimThumbnail;

    @NonNull
    public final ImageView ivFullSize;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressTime;

    @NonNull
    public final ConstraintLayout rlController;

    @NonNull
    public final GlideImageView thumbnail;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvVideoViews;

    @NonNull
    public final LinearLayout videoViewsLayout;

    /**
     * All fifteen references are stored without checks; a direct caller must supply non-null
     * views, which bind guarantees on its path.
     */
    public VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPause,
            @NonNull ImageView btnPlay, @NonNull ImageView btnRewind, @NonNull View dimThumbnail,
            @NonNull ImageView ivFullSize, @NonNull ImageView ivMute, @NonNull PlayerView playerView,
            @NonNull ProgressBar progressBar, @NonNull TextView progressTime,
            @NonNull ConstraintLayout rlController, @NonNull GlideImageView thumbnail,
            @NonNull TextView tvDuration, @NonNull TextView tvVideoViews,
            @NonNull LinearLayout videoViewsLayout) {
        this.rootView = rootView;
        this.btnPause = btnPause;
        this.btnPlay = btnPlay;
        this.btnRewind = btnRewind;
        this.dimThumbnail = dimThumbnail;
        this.ivFullSize = ivFullSize;
        this.ivMute = ivMute;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.progressTime = progressTime;
        this.rlController = rlController;
        this.thumbnail = thumbnail;
        this.tvDuration = tvDuration;
        this.tvVideoViews = tvVideoViews;
        this.videoViewsLayout = videoViewsLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ViewGroup holding the children. ViewBindings.findChildViewById returns
     * null for a root that is not a group, so the first lookup fails and the message names
     * btn_pause.
     */
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Each lookup first sets id to its own value, so a failed lookup leaves exactly that
            // id for the message below.
            id = ViewIds.btn_pause;
            ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPause == null) {
                break missingId;
            }

            id = ViewIds.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = ViewIds.btn_rewind;
            ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
            if (btnRewind == null) {
                break missingId;
            }

            id = ViewIds.dim_thumbnail;
            View dimThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (dimThumbnail == null) {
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

            // The PlayerView is the seventh of fourteen lookups; a layout without it fails here
            // even if every later view exists.
            id = ViewIds.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.progress_time;
            TextView progressTime = ViewBindings.findChildViewById(rootView, id);
            if (progressTime == null) {
                break missingId;
            }

            id = ViewIds.rl_controller;
            ConstraintLayout rlController = ViewBindings.findChildViewById(rootView, id);
            if (rlController == null) {
                break missingId;
            }

            // The generic result of findChildViewById is cast to the variable type, so a plain
            // ImageView under this id throws ClassCastException here instead of the missing-view
            // exception.
            id = ViewIds.thumbnail;
            GlideImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_video_views;
            TextView tvVideoViews = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoViews == null) {
                break missingId;
            }

            id = ViewIds.video_views_layout;
            LinearLayout videoViewsLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoViewsLayout == null) {
                break missingId;
            }

            // The root cast runs after every lookup succeeds, so a root that is not a FrameLayout
            // shows up as ClassCastException only when all children are present.
            return new VideoPlayerBinding((FrameLayout) rootView, btnPause, btnPlay, btnRewind,
                    dimThumbnail, ivFullSize, ivMute, playerView, progressBar, progressTime,
                    rlController, thumbnail, tvDuration, tvVideoViews, videoViewsLayout);
        }
        // Reached only through a break; id still holds the value set just before the failing
        // lookup, and getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
