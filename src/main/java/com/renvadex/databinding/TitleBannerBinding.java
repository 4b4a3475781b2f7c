/*
 * Binds a title banner. inflate builds LayoutIds.view_banner_contents_title, and bind finds its
 * subtitle and title TextViews by id under a ConstraintLayout root. The first missing id ends
 * binding with a NullPointerException that names it, so a returned object always holds both views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class TitleBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subTitleView;

    @NonNull
    public final TextView titleView;

    public TitleBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subTitleView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.subTitleView = subTitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately by addView, so bind receives the banner root rather than
        // the parent.
        View root = inflater.inflate(LayoutIds.view_banner_contents_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.subTitleView;
            // The subtitle is looked up first, so when both views are missing the message names
            // subTitleView.
            TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleView == null) {
                break missingId;
            }

            id = ViewIds.titleView;
            // Reached only after subTitleView was found; a null here leaves the block with id set
            // to ViewIds.titleView.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new TitleBannerBinding((ConstraintLayout) rootView, subTitleView, titleView);
        }
        // getResourceName converts the numeric id of the missing view into a readable resource
        // name for the exception.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
