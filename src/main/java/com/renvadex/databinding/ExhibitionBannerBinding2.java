/*
 * Gives typed access to the root and three child views of the
 * cell_pui_contents_scroll_outlet_exhibitionbanner layout. The inflate variants build the tree and
 * pass its root to bind. bind finds the image and both titles by ID and constructs the binding. A
 * tree inflated elsewhere can be bound directly if its root is a FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.GlideImageView;

public final class ExhibitionBannerBinding2 implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final GlideImageView img;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title2;

    public ExhibitionBannerBinding2(
            @NonNull FrameLayout rootView,
            @NonNull GlideImageView img,
            @NonNull TextView title,
            @NonNull TextView title2
    ) {
        this.root = rootView;
        this.img = img;
        this.title = title;
        this.title2 = title2;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static ExhibitionBannerBinding2 bind(@NonNull View rootView) {
        // Updated before each lookup, so it names the absent view when the block is left by break.
        int id;
        // break skips the return and lands on the error path after the block.
        missingId: {
            id = com.renvadex.ViewIds.img;
            // A view of another type with this ID throws ClassCastException instead of breaking
            // out.
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // The root is cast only after img, title and title2 were found; a non-FrameLayout root
            // throws ClassCastException here.
            return new ExhibitionBannerBinding2((FrameLayout) rootView, img, title, title2);
        }
        // Example: if img and title are present but title2 is absent, id holds title2 here and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ExhibitionBannerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent means no layout params come from a parent, so the root element's
        // layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    public static ExhibitionBannerBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so parent only supplies layout params; attaching is done below
        // when requested.
        View root = inflater.inflate(
                com.renvadex.LayoutIds.cell_pui_contents_scroll_outlet_exhibitionbanner,
                parent, false
        );
        // A true attachToParent requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
