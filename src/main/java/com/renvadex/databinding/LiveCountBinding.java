/*
 * Binds the live count layout. inflate inflates it against an optional parent, attaches it when
 * asked, and passes it to bind. bind looks up seven children in field order and builds the holder.
 * The profile views (container, image, title) and the user count views (group, text) are required
 * alongside the divider and icon, so a layout that drops any of these ids fails in bind rather
 * than leaving a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideBorderImageView;

/**
 * Holds the views of the live count layout. Every field is required, or bind throws a
 * NullPointerException.
 */
public final class LiveCountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconView;

    /**
     * A nested ConstraintLayout found below the root by id, held apart from root.
     */
    @NonNull
    public final ConstraintLayout profileContainer;

    @NonNull
    public final GlideBorderImageView profileImg;

    @NonNull
    public final TextView profileTitleView;

    /**
     * A ConstraintLayout Group helper, which controls the visibility of the views it references.
     * It must still exist under the root with this id for bind to succeed.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group userCountGroup;

    @NonNull
    public final TextView userCountView;

    /**
     * Stores each reference as given. Non-null views are ensured only when the constructor is
     * reached through bind.
     */
    public LiveCountBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView iconView, @NonNull ConstraintLayout profileContainer,
            @NonNull GlideBorderImageView profileImg, @NonNull TextView profileTitleView,
            @NonNull androidx.constraintlayout.widget.Group userCountGroup,
            @NonNull TextView userCountView) {
        this.root = rootView;
        this.divider = divider;
        this.iconView = iconView;
        this.profileContainer = profileContainer;
        this.profileImg = profileImg;
        this.profileTitleView = profileTitleView;
        this.userCountGroup = userCountGroup;
        this.userCountView = userCountView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The view is inflated unattached and added by hand only when attachToParent is true, so it
     * may already be in parent when bind throws. attachToParent true needs a non-null parent.
     */
    public static LiveCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_live_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is written to id before its lookup, so break missingId exits with the first missing
     * view's id. Example: if userCountGroup is absent, the five earlier lookups succeed, id is
     * ViewIds.userCountGroup, and userCountView is never searched for.
     */
    public static LiveCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.profileContainer;
            ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = ViewIds.profileImg;
            GlideBorderImageView profileImg = ViewBindings.findChildViewById(rootView, id);
            if (profileImg == null) {
                break missingId;
            }

            id = ViewIds.profileTitleView;
            TextView profileTitleView = ViewBindings.findChildViewById(rootView, id);
            if (profileTitleView == null) {
                break missingId;
            }

            id = ViewIds.userCountGroup;
            // The view found is typed as Group on assignment, so an id attached to a different
            // class throws ClassCastException on this line.
            androidx.constraintlayout.widget.Group userCountGroup = ViewBindings.findChildViewById(rootView, id);
            if (userCountGroup == null) {
                break missingId;
            }

            id = ViewIds.userCountView;
            TextView userCountView = ViewBindings.findChildViewById(rootView, id);
            if (userCountView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a different root type throws
            // ClassCastException.
            return new LiveCountBinding((ConstraintLayout) rootView, divider, iconView,
                    profileContainer, profileImg, profileTitleView, userCountGroup, userCountView);
        }
        // getResourceName gives the full package:type/entry form, which is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
