/*
 * Binds the billboard mart item cell: a ConstraintLayout root holding an image, a logo, a
 * subtitle, a title and a video player layout. inflate creates the view from its layout resource,
 * optionally adds it to a parent, and then calls bind. bind looks up the five children in order.
 * It either returns a full binding or throws NullPointerException naming the first id that was not
 * found. Fields are final and set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.view.ExtendGlideImageView;
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

final public class CellPuiBillboardMartItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TouchEffectGlideImageView image;

    @NonNull
    public final ExtendGlideImageView logo;

    @NonNull
    public final EllipsizeNoneTextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final Live11MainCardVideoPlayerLayout videoPlayer;

    public static CellPuiBillboardMartItemBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The image field is filled from the view with id img, not one named image.
            id = ViewIds.img;
            TouchEffectGlideImageView image = (TouchEffectGlideImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.logo;
            ExtendGlideImageView logo = (ExtendGlideImageView) ViewBindings.findChildViewById(view, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            EllipsizeNoneTextView subtitle = (EllipsizeNoneTextView) ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.videoPlayer;
            Live11MainCardVideoPlayerLayout videoPlayer = (Live11MainCardVideoPlayerLayout) ViewBindings.findChildViewById(view, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root itself is cast; a root of another type fails with ClassCastException before
            // construction.
            return new CellPuiBillboardMartItemBinding((ConstraintLayout) view, image, logo, subtitle, title, videoPlayer);
        }

        // Only reached through a break, so id is the lookup that returned null. For example, it is
        // ViewIds.title if the title is absent even though image, logo and subtitle were found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiBillboardMartItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CellPuiBillboardMartItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // attachToRoot is false, so root only provides layout params. With z true the view is then
        // added explicitly, which needs root to be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_billboard_mart_item, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    public CellPuiBillboardMartItemBinding(@NonNull ConstraintLayout rootView, @NonNull TouchEffectGlideImageView image, @NonNull ExtendGlideImageView logo, @NonNull EllipsizeNoneTextView subtitle, @NonNull TextView title, @NonNull Live11MainCardVideoPlayerLayout videoPlayer) {
        this.root = rootView;
        this.image = image;
        this.logo = logo;
        this.subtitle = subtitle;
        this.title = title;
        this.videoPlayer = videoPlayer;
    }
}
