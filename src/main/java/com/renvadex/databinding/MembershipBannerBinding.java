/*
 * Holds the views of the pcell_cell_membership_banner layout: a ConstraintLayout root, a
 * FrameLayout that wraps a GlideImageView, and a plain View kept as bottomDivider. The
 * one-argument inflate delegates to the three-argument one, which delegates to bind. The id lookup
 * in bind is therefore the single place where the three children are resolved and checked.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

@SuppressWarnings("all")
public final class MembershipBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout benefitBannerImageLayout;

    @NonNull
    public final GlideImageView benefitBannerImageView;

    @NonNull
    public final View bottomDivider;

    public MembershipBannerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout benefitBannerImageLayout, @NonNull GlideImageView benefitBannerImageView, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.benefitBannerImageLayout = benefitBannerImageLayout;
        this.benefitBannerImageView = benefitBannerImageView;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the result is detached and its root carries no
        // parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach off lets the inflater build fitting layout params,
        // and the root is added only on request. attachToParent set to true with a null parent
        // fails at addView.
        View root = inflater.inflate(LayoutIds.pcell_cell_membership_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MembershipBannerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            id = ViewIds.benefitBannerImageLayout;
            FrameLayout benefitBannerImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (benefitBannerImageLayout == null) {
                break missingId;
            }

            id = ViewIds.benefitBannerImageView;
            GlideImageView benefitBannerImageView = ViewBindings.findChildViewById(rootView, id);
            if (benefitBannerImageView == null) {
                break missingId;
            }

            // The id bottom_divider is looked up as a generic View, so any view type under that id
            // is accepted.
            id = ViewIds.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            return new MembershipBannerBinding((ConstraintLayout) rootView, benefitBannerImageLayout,
                    benefitBannerImageView, bottomDivider);
        }
        // Reached only through a break. id still holds the last id tried, which is the missing
        // one, and its resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
