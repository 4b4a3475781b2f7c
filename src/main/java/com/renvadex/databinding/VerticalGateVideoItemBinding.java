/*
 * Binds a card item layout whose CardView root holds an arrow image, a gradient view, a layer, a
 * logo image, logo text and a video player. inflate creates the hierarchy from its layout resource
 * and delegates to bind. bind resolves the six required children in a fixed order and returns a
 * binding with direct references to them. If a child is missing, it throws NullPointerException
 * naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.video.VerticalGateVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class VerticalGateVideoItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final View gradation;

    @NonNull
    public final ConstraintLayout layer;

    @NonNull
    public final GlideImageView logoImage;

    @NonNull
    public final EllipsizeNoneTextView logoText;

    @NonNull
    public final VerticalGateVideoPlayer videoView;

    /**
     * Stores the references as given without checks; bind is the path that ensures every view is
     * present before calling this.
     */
    public VerticalGateVideoItemBinding(@NonNull CardView rootView, @NonNull ImageView arrowImage,
            @NonNull View gradation, @NonNull ConstraintLayout layer,
            @NonNull GlideImageView logoImage, @NonNull EllipsizeNoneTextView logoText,
            @NonNull VerticalGateVideoPlayer videoView) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.gradation = gradation;
        this.layer = layer;
        this.logoImage = logoImage;
        this.logoText = logoText;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent may be null when attachToParent is false; with attachToParent true a null parent
     * throws NullPointerException at addView.
     */
    public static VerticalGateVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the CardView itself, which bind needs; attaching to the
        // parent is done separately below.
        View root = inflater.inflate(LayoutIds.vertical_gate_item_type_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go arrowImage, gradation, layer, logoImage, logoText, videoView. If both layer and
     * videoView are missing, the message names layer because the search stops at the first miss.
     */
    public static VerticalGateVideoItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = ViewIds.arrowImage;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ViewIds.gradation;
            View gradation = ViewBindings.findChildViewById(rootView, id);
            if (gradation == null) {
                break missingId;
            }

            id = ViewIds.layer;
            ConstraintLayout layer = ViewBindings.findChildViewById(rootView, id);
            if (layer == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            GlideImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.logoText;
            EllipsizeNoneTextView logoText = ViewBindings.findChildViewById(rootView, id);
            if (logoText == null) {
                break missingId;
            }

            id = ViewIds.videoView;
            // The video player is looked up last, so its missing-view exception appears only when
            // all other children exist.
            VerticalGateVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root cast comes after every lookup succeeds; a root that is not a CardView
            // throws ClassCastException rather than the missing-view exception.
            return new VerticalGateVideoItemBinding((CardView) rootView, arrowImage, gradation,
                    layer, logoImage, logoText, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
