/*
 * Binds one main tab item. inflate builds LayoutIds.all_main_tab_item and passes its root to bind,
 * which looks up the tab's container, three icon views and the title by id. The lookups run in
 * order, and the first missing id ends binding with a NullPointerException that names that id, so
 * every field of a returned object is non-null. The root must be a FrameLayout for the final cast
 * to succeed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class MainTabItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView tabBetaIcon;

    @NonNull
    public final ImageView tabNewIcon;

    @NonNull
    public final ImageView tabOutlinkIcon;

    @NonNull
    public final TextView tabTitle;

    public MainTabItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull ImageView tabBetaIcon, @NonNull ImageView tabNewIcon,
            @NonNull ImageView tabOutlinkIcon, @NonNull TextView tabTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.tabBetaIcon = tabBetaIcon;
        this.tabNewIcon = tabNewIcon;
        this.tabOutlinkIcon = tabOutlinkIcon;
        this.tabTitle = tabTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached item: with no parent, no parent layout params are applied and nothing
        // is added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView separately keeps the inflated root, not the parent, as
        // the value handed to bind.
        View root = inflater.inflate(LayoutIds.all_main_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.layout;
            // Returns null when no view under rootView carries the id; the null check below is the
            // only validation.
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.tabBetaIcon;
            ImageView tabBetaIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabBetaIcon == null) {
                break missingId;
            }

            id = ViewIds.tabNewIcon;
            ImageView tabNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabNewIcon == null) {
                break missingId;
            }

            id = ViewIds.tabOutlinkIcon;
            ImageView tabOutlinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabOutlinkIcon == null) {
                break missingId;
            }

            id = ViewIds.tabTitle;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a missing child is reported
            // before a wrong root type would be.
            return new MainTabItemBinding((FrameLayout) rootView, layout, tabBetaIcon, tabNewIcon,
                    tabOutlinkIcon, tabTitle);
        }
        // id still holds the failing value, for example ViewIds.tabNewIcon when the third lookup
        // returns null. getResourceName turns it into a readable name for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
