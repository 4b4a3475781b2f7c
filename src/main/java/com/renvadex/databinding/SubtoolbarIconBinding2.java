/*
 * View binding for a subtoolbar icon: a FrameLayout holding an icon image, an info dot and a
 * selected bar. The inflate overloads build the layout, optionally attach it and call bind. bind
 * finds the three children in a fixed order and returns a holder, or throws a NullPointerException
 * naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SubtoolbarIconBinding2 implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView iconImageView;

    public final ImageView infoDotView;

    public final View selectedBarView;

    public SubtoolbarIconBinding2(FrameLayout rootView, ImageView iconImageView,
            ImageView infoDotView, View selectedBarView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.infoDotView = infoDotView;
        this.selectedBarView = selectedBarView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This form uses a null parent and no attach, so the root gets no layout params from a parent
     * and the caller must add it somewhere itself.
     */
    public static SubtoolbarIconBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubtoolbarIconBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and the attach is done by addView. That
        // call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.subtoolbar_icon_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubtoolbarIconBinding2 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.icon_image;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = ViewIds.info_dot;
            ImageView infoDotView = ViewBindings.findChildViewById(rootView, id);
            if (infoDotView == null) {
                break missingId;
            }

            id = ViewIds.selected_bar;
            View selectedBarView = ViewBindings.findChildViewById(rootView, id);
            if (selectedBarView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws a ClassCastException
            // after all three lookups succeed.
            return new SubtoolbarIconBinding2((FrameLayout) rootView, iconImageView, infoDotView,
                    selectedBarView);
        }
        // Reached only after a failed lookup; bind then throws naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
