/*
 * Binds the view_banner_pagination layout, whose FrameLayout root holds a banner video player
 * layout, a click area, a dimming image, a movie image with its layout, and title and subtitle
 * texts. inflate creates the tree and calls bind. bind finds seven children in a fixed order and,
 * on the first absent one, throws with its resource name instead of returning. The root and
 * rootView fields both refer to the root FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.home.BannerPaginationVideoPlayerLayout;
import com.renvadex.view.GlideImageView;

public final class ViewBannerPaginationBinding implements ViewBinding {

    public final FrameLayout root;
    /**
     * Typed as BannerPaginationVideoPlayerLayout, so the view under bannerPaginationVideoPlayer
     * must be that class or a subclass, or bind throws ClassCastException.
     */
    public final BannerPaginationVideoPlayerLayout bannerPaginationVideoPlayer;
    public final FrameLayout clickLayout;
    public final ImageView dimGradation;
    public final GlideImageView movieImage;
    public final ConstraintLayout movieLayout;
    /**
     * Holds the same object as root, filled by casting the root view in bind rather than by a
     * lookup.
     */
    public final FrameLayout rootView;
    public final TextView subTitleText;
    public final TextView titleText;

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public ViewBannerPaginationBinding(FrameLayout root, BannerPaginationVideoPlayerLayout bannerPaginationVideoPlayer, FrameLayout clickLayout, ImageView dimGradation, GlideImageView movieImage, ConstraintLayout movieLayout, FrameLayout rootView, TextView subTitleText, TextView titleText) {
        this.root = root;
        this.bannerPaginationVideoPlayer = bannerPaginationVideoPlayer;
        this.clickLayout = clickLayout;
        this.dimGradation = dimGradation;
        this.movieImage = movieImage;
        this.movieLayout = movieLayout;
        this.rootView = rootView;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    public static ViewBannerPaginationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. addView does the attaching when attachToParent is
        // true, which needs a non-null parent.
        View view = inflater.inflate(LayoutIds.view_banner_pagination, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ViewBannerPaginationBinding bind(View view) {
        int id;
        // On a null lookup the break skips the return with id still set. For example, a missing
        // clickLayout leaves ViewIds.clickLayout in id and the message names it.
        missingId: {
            id = ViewIds.bannerPaginationVideoPlayer; BannerPaginationVideoPlayerLayout bannerPaginationVideoPlayer = ViewBindings.findChildViewById(view, id);
            if (bannerPaginationVideoPlayer == null) { break missingId; }
            id = ViewIds.clickLayout; FrameLayout clickLayout = ViewBindings.findChildViewById(view, id);
            if (clickLayout == null) { break missingId; }
            id = ViewIds.dimGradation; ImageView dimGradation = ViewBindings.findChildViewById(view, id);
            if (dimGradation == null) { break missingId; }
            id = ViewIds.movieImage; GlideImageView movieImage = ViewBindings.findChildViewById(view, id);
            if (movieImage == null) { break missingId; }
            id = ViewIds.movieLayout; ConstraintLayout movieLayout = ViewBindings.findChildViewById(view, id);
            if (movieLayout == null) { break missingId; }
            // This cast runs only after five lookups succeed. A root that is not a FrameLayout
            // throws ClassCastException here, before subTitleText and titleText are looked up.
            FrameLayout rootView = (FrameLayout) view;
            id = ViewIds.subTitleText; TextView subTitleText = ViewBindings.findChildViewById(view, id);
            if (subTitleText == null) { break missingId; }
            id = ViewIds.titleText; TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) { break missingId; }
            return new ViewBannerPaginationBinding((FrameLayout) view, bannerPaginationVideoPlayer, clickLayout, dimGradation, movieImage, movieLayout, rootView, subTitleText, titleText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
