/*
 * Binds a layout whose ConstraintLayout root holds a ProductTimelineVideoPlayer, a ProgressBar, a
 * Lottie animation view, two Glide image views, a nested ConstraintLayout and several text views
 * and containers. inflate builds the view_overflow_video_contents layout and passes its root to
 * bind. bind resolves eighteen children in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. The constructor stores the found views unchanged, and getRoot
 * returns the root that was passed to bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.ProductTimelineVideoPlayer;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;

public final class ViewOverflowVideoBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    /**
     * GlideBorderImageView and GlideImageView are distinct types, so brandImage and prdImage
     * cannot be swapped in the constructor without a compile error.
     */
    @NonNull
    public final GlideBorderImageView brandImage;
    @NonNull
    public final TextView brandTitle;
    @NonNull
    public final TextView currentPositionTextView;
    @NonNull
    public final FrameLayout linkArea;
    @NonNull
    public final LinearLayout linkButton;
    @NonNull
    public final TextView linkTitle;
    @NonNull
    public final LottieAnimationView logoLottieView;
    /**
     * The view under the id movie is this TouchEffectRelativeLayout; the player itself is the
     * separate videoView field.
     */
    @NonNull
    public final TouchEffectRelativeLayout movie;
    @NonNull
    public final TextView playTimeView;
    @NonNull
    public final View positionDivider;
    @NonNull
    public final GlideImageView prdImage;
    /**
     * prdLayout is a ConstraintLayout nested inside the root ConstraintLayout and is a different
     * view from root.
     */
    @NonNull
    public final ConstraintLayout prdLayout;
    @NonNull
    public final View productContainerDim;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView totalPositionTextView;
    @NonNull
    public final ProductTimelineVideoPlayer videoView;

    /**
     * The seven TextView parameters and the two View parameters can be swapped without a compile
     * error, so this order must stay in step with the call at the end of bind.
     */
    public ViewOverflowVideoBinding(@NonNull ConstraintLayout rootView, @NonNull GlideBorderImageView brandImage,
            @NonNull TextView brandTitle, @NonNull TextView currentPositionTextView,
            @NonNull FrameLayout linkArea, @NonNull LinearLayout linkButton, @NonNull TextView linkTitle,
            @NonNull LottieAnimationView logoLottieView, @NonNull TouchEffectRelativeLayout movie,
            @NonNull TextView playTimeView, @NonNull View positionDivider, @NonNull GlideImageView prdImage,
            @NonNull ConstraintLayout prdLayout, @NonNull View productContainerDim, @NonNull ProgressBar progressBar,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView totalPositionTextView,
            @NonNull ProductTimelineVideoPlayer videoView) {
        this.root = rootView;
        this.brandImage = brandImage;
        this.brandTitle = brandTitle;
        this.currentPositionTextView = currentPositionTextView;
        this.linkArea = linkArea;
        this.linkButton = linkButton;
        this.linkTitle = linkTitle;
        this.logoLottieView = logoLottieView;
        this.movie = movie;
        this.playTimeView = playTimeView;
        this.positionDivider = positionDivider;
        this.prdImage = prdImage;
        this.prdLayout = prdLayout;
        this.productContainerDim = productContainerDim;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.title = title;
        this.totalPositionTextView = totalPositionTextView;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewOverflowVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
            boolean bool) {
        // Inflated with attach false so the root can take layout params from group; the flag bool
        // then decides whether it is added, and group must be non-null when bool is true or
        // addView throws.
        View view = inflater.inflate(LayoutIds.view_overflow_video_contents, group, false);
        if (bool) {
            group.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ViewOverflowVideoBinding bind(@NonNull View view) {
        int id;
        // The labeled block gives one shared error exit: whichever lookup returns null breaks out
        // with id still set to that view's id.
        missingId:
        {
            id = ViewIds.brand_image;
            // findChildViewById is generic, so its result is cast to the variable's type at this
            // assignment; a view of a different class under this id throws a ClassCastException
            // here, not the NullPointerException below.
            GlideBorderImageView brandImage = ViewBindings.findChildViewById(view, id);
            if (brandImage == null) {
                break missingId;
            }

            id = ViewIds.brand_title;
            TextView brandTitle = ViewBindings.findChildViewById(view, id);
            if (brandTitle == null) {
                break missingId;
            }

            id = ViewIds.current_position_textview;
            TextView currentPositionTextView = ViewBindings.findChildViewById(view, id);
            if (currentPositionTextView == null) {
                break missingId;
            }

            id = ViewIds.link_area;
            FrameLayout linkArea = ViewBindings.findChildViewById(view, id);
            if (linkArea == null) {
                break missingId;
            }

            id = ViewIds.link_btn;
            LinearLayout linkButton = ViewBindings.findChildViewById(view, id);
            if (linkButton == null) {
                break missingId;
            }

            id = ViewIds.link_title;
            TextView linkTitle = ViewBindings.findChildViewById(view, id);
            if (linkTitle == null) {
                break missingId;
            }

            id = ViewIds.logo_lottie_view;
            LottieAnimationView logoLottieView = ViewBindings.findChildViewById(view, id);
            if (logoLottieView == null) {
                break missingId;
            }

            id = ViewIds.movie;
            TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(view, id);
            if (movie == null) {
                break missingId;
            }

            id = ViewIds.play_time_view;
            TextView playTimeView = ViewBindings.findChildViewById(view, id);
            if (playTimeView == null) {
                break missingId;
            }

            id = ViewIds.position_divider;
            View positionDivider = ViewBindings.findChildViewById(view, id);
            if (positionDivider == null) {
                break missingId;
            }

            id = ViewIds.prd_img;
            GlideImageView prdImage = ViewBindings.findChildViewById(view, id);
            if (prdImage == null) {
                break missingId;
            }

            id = ViewIds.prd_layout;
            ConstraintLayout prdLayout = ViewBindings.findChildViewById(view, id);
            if (prdLayout == null) {
                break missingId;
            }

            id = ViewIds.productContainerDim;
            View productContainerDim = ViewBindings.findChildViewById(view, id);
            if (productContainerDim == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.total_position_textview;
            TextView totalPositionTextView = ViewBindings.findChildViewById(view, id);
            if (totalPositionTextView == null) {
                break missingId;
            }

            // The player is the last lookup, so when several ids are absent an earlier one, such
            // as brand_image, is the one reported.
            id = ViewIds.videoView;
            ProductTimelineVideoPlayer videoView = ViewBindings.findChildViewById(view, id);
            if (videoView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter list, which runs alphabetically by
            // field name after the root; the seven TextView arguments would compile in any order,
            // so a swap would silently bind the wrong text.
            return new ViewOverflowVideoBinding((ConstraintLayout) view, brandImage, brandTitle,
                    currentPositionTextView, linkArea, linkButton, linkTitle, logoLottieView, movie, playTimeView,
                    positionDivider, prdImage, prdLayout, productContainerDim, progressBar, subtitle, title,
                    totalPositionTextView, videoView);
        }
        // getResourceName throws Resources.NotFoundException for an id the resources do not know,
        // and that exception then replaces this one.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
