/*
 * Holds typed references to the views of the banner contents layout, which uses a ConstraintLayout
 * root and several app-specific child view classes. inflate inflates the layout without attaching
 * it, adds the root to the parent only when attachToParent is true, and then delegates to bind.
 * bind looks up each child by ID in declaration order and stops at the first one that is missing.
 * The exception it throws carries that ID's resource name. The root view fills both rootView and
 * rootContainer.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.live.ActionSheetDimView;
import com.renvadex.view.live.ActionSheetView;
import com.renvadex.view.live.BannerContentsDimView;
import com.renvadex.view.live.BannerContentsTitleView;
import com.renvadex.view.live.ChannelInfoView;
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout;
import com.renvadex.view.live.LiveCountView;
import com.renvadex.view.live.LiveStatusView;

public final class ViewBannerContentsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes this same root object again as rootContainer.
     */
    public final ConstraintLayout rootView;

    public final ActionSheetDimView actionSheetDimView;

    public final ActionSheetView actionSheetView;

    public final BannerContentsDimView bannerContentsDimView;

    public final BannerContentsTitleView bannerContentsTitleView;

    public final ChannelInfoView channelInfoView;

    /**
     * The field name differs from its class name because both the field and the lookup ID in bind
     * follow the view ID, not the class.
     */
    public final Live11MainCardVideoPlayerLayout live11TabVideoPlayer;

    public final LiveCountView liveCountView;

    public final LiveStatusView liveStatusView;

    /**
     * Not looked up by ID. It is the root cast to ConstraintLayout, so it is identical to
     * rootView.
     */
    public final ConstraintLayout rootContainer;

    public final GlideSoldOutAdultImageView thumbnail;

    /**
     * Assigns the references directly with no validation. Non-null values depend on the caller,
     * which in bind is guaranteed by the lookups that come first.
     */
    public ViewBannerContentsBinding(ConstraintLayout rootView,
            ActionSheetDimView actionSheetDimView,
            ActionSheetView actionSheetView,
            BannerContentsDimView bannerContentsDimView,
            BannerContentsTitleView bannerContentsTitleView,
            ChannelInfoView channelInfoView,
            Live11MainCardVideoPlayerLayout live11TabVideoPlayer,
            LiveCountView liveCountView, LiveStatusView liveStatusView,
            ConstraintLayout rootContainer,
            GlideSoldOutAdultImageView thumbnail) {
        this.rootView = rootView;
        this.actionSheetDimView = actionSheetDimView;
        this.actionSheetView = actionSheetView;
        this.bannerContentsDimView = bannerContentsDimView;
        this.bannerContentsTitleView = bannerContentsTitleView;
        this.channelInfoView = channelInfoView;
        this.live11TabVideoPlayer = live11TabVideoPlayer;
        this.liveCountView = liveCountView;
        this.liveStatusView = liveStatusView;
        this.rootContainer = rootContainer;
        this.thumbnail = thumbnail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attachToRoot false so that root is the layout root handed to bind. If
     * attachToParent is true, parent must be non-null, or addView throws.
     */
    public static ViewBannerContentsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_banner_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step records the ID it is about to search for before calling findChildViewById. When a
     * lookup returns null, the break carries that ID out of the labeled block. For example, a
     * layout without the thumbnail passes the first eight lookups and then reports
     * ViewIds.thumbnail. Each cast assumes the view found under that ID has the declared class; if
     * not, a ClassCastException is thrown.
     */
    public static ViewBannerContentsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.actionSheetDimView;
            ActionSheetDimView actionSheetDimView = (ActionSheetDimView) ViewBindings.findChildViewById(rootView, id);
            if (actionSheetDimView == null) {
                break missingId;
            }

            id = ViewIds.actionSheetView;
            ActionSheetView actionSheetView = (ActionSheetView) ViewBindings.findChildViewById(rootView, id);
            if (actionSheetView == null) {
                break missingId;
            }

            id = ViewIds.bannerContentsDimView;
            BannerContentsDimView bannerContentsDimView = (BannerContentsDimView) ViewBindings.findChildViewById(rootView, id);
            if (bannerContentsDimView == null) {
                break missingId;
            }

            id = ViewIds.bannerContentsTitleView;
            BannerContentsTitleView bannerContentsTitleView = (BannerContentsTitleView) ViewBindings.findChildViewById(rootView, id);
            if (bannerContentsTitleView == null) {
                break missingId;
            }

            id = ViewIds.channelInfoView;
            ChannelInfoView channelInfoView = (ChannelInfoView) ViewBindings.findChildViewById(rootView, id);
            if (channelInfoView == null) {
                break missingId;
            }

            id = ViewIds.live11TabVideoPlayer;
            Live11MainCardVideoPlayerLayout live11TabVideoPlayer = (Live11MainCardVideoPlayerLayout) ViewBindings.findChildViewById(rootView, id);
            if (live11TabVideoPlayer == null) {
                break missingId;
            }

            id = ViewIds.liveCountView;
            LiveCountView liveCountView = (LiveCountView) ViewBindings.findChildViewById(rootView, id);
            if (liveCountView == null) {
                break missingId;
            }

            id = ViewIds.liveStatusView;
            LiveStatusView liveStatusView = (LiveStatusView) ViewBindings.findChildViewById(rootView, id);
            if (liveStatusView == null) {
                break missingId;
            }

            // Taken from the root rather than searched for. A root that is not a ConstraintLayout
            // fails here with a ClassCastException rather than the missing-view exception.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = ViewIds.thumbnail;
            GlideSoldOutAdultImageView thumbnail = (GlideSoldOutAdultImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The root appears twice in this call, once as rootView and once as rootContainer.
            return new ViewBannerContentsBinding(rootContainer, actionSheetDimView,
                    actionSheetView, bannerContentsDimView, bannerContentsTitleView,
                    channelInfoView, live11TabVideoPlayer, liveCountView, liveStatusView,
                    rootContainer, thumbnail);
        }
        // Runs only after a failed lookup. The numeric id is resolved to its resource name so the
        // message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
