/*
 * Holds the views of a replay card: a CardView root with brand text, a bottom gradation image, a
 * GlideImageView, two title TextViews and a ReplayVideoPlayer. There is no inflate method, so the
 * card's view must already exist and be passed to bind. bind resolves the six children in a fixed
 * order and builds the holder. All fields are final, so a binding stays tied to the view it was
 * bound to.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.video.ReplayVideoPlayer;
import com.renvadex.view.GlideImageView;

public final class ReplayCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final ImageView gradationBottom;

    @NonNull
    public final GlideImageView image;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final ReplayVideoPlayer videoView;

    /**
     * Assigns each view as passed, with no checks. Non-null views are ensured only when the
     * constructor is reached through bind.
     */
    public ReplayCardBinding(@NonNull CardView rootView, @NonNull TextView brandText,
            @NonNull ImageView gradationBottom, @NonNull GlideImageView image,
            @NonNull TextView title1, @NonNull TextView title2,
            @NonNull ReplayVideoPlayer videoView) {
        this.root = rootView;
        this.brandText = brandText;
        this.gradationBottom = gradationBottom;
        this.image = image;
        this.title1 = title1;
        this.title2 = title2;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * rootView must be a CardView containing all six views. A missing view throws a
     * NullPointerException, and a wrong root type fails on the cast.
     */
    public static ReplayCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the error path can name the view that was
        // not found.
        int id;
        missingId: {
            // The search order is brand_text, gradation_bottom, image, title1, title2, videoView,
            // and the first missing view stops it. Example: with image and videoView both absent,
            // id is ViewIds.image when the block is left.
            id = ViewIds.brand_text;
            TextView brandText = ViewBindings.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = ViewIds.gradation_bottom;
            ImageView gradationBottom = ViewBindings.findChildViewById(rootView, id);
            if (gradationBottom == null) {
                break missingId;
            }

            id = ViewIds.image;
            GlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = ViewIds.videoView;
            // The view is assigned as ReplayVideoPlayer, so an id bound to another view class
            // throws ClassCastException on this line.
            ReplayVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The CardView cast throws for any other root type rather than taking the missing-view
            // path.
            return new ReplayCardBinding((CardView) rootView, brandText, gradationBottom, image,
                    title1, title2, videoView);
        }
        // getResourceName converts id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
