/*
 * View binding for a channel info row: a ConstraintLayout root with a container, a bordered
 * channel image, a title, a dot view and a remaining-time text. inflate builds the layout and
 * passes its root to bind, which checks the five children in a fixed order. bind then either
 * returns the holder or throws a NullPointerException naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideBorderImageView;

public final class ChannelInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout channelContainer;

    public final GlideBorderImageView channelImageView;

    public final TextView channelTitleView;

    public final View dotView;

    public final TextView remainingTimeView;

    public ChannelInfoBinding(ConstraintLayout rootView,
            ConstraintLayout channelContainer,
            GlideBorderImageView channelImageView,
            TextView channelTitleView, View dotView,
            TextView remainingTimeView) {
        this.rootView = rootView;
        this.channelContainer = channelContainer;
        this.channelImageView = channelImageView;
        this.channelTitleView = channelTitleView;
        this.dotView = dotView;
        this.remainingTimeView = remainingTimeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but not attached, so parent only supplies layout
        // params. Attaching happens through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_channel_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelInfoBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.channelContainer;
            ConstraintLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
            if (channelContainer == null) {
                break missingId;
            }

            id = ViewIds.channelImg;
            GlideBorderImageView channelImageView = ViewBindings.findChildViewById(rootView, id);
            if (channelImageView == null) {
                break missingId;
            }

            id = ViewIds.channelTitleView;
            TextView channelTitleView = ViewBindings.findChildViewById(rootView, id);
            if (channelTitleView == null) {
                break missingId;
            }

            id = ViewIds.dot;
            View dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            id = ViewIds.remainingTimeView;
            TextView remainingTimeView = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimeView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with any other root type fails
            // with a ClassCastException after all five lookups succeed.
            return new ChannelInfoBinding((ConstraintLayout) rootView, channelContainer,
                    channelImageView, channelTitleView, dotView, remainingTimeView);
        }
        // This is reached only through a break, so id still holds the lookup that failed. For
        // example, if both channelImg and dot are absent, id is channelImg because the block stops
        // at the first null. getResourceName throws Resources.NotFoundException instead if id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
