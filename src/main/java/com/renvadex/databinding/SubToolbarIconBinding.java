/*
 * Binds the subtoolbar_icon_sidemenu layout: a FrameLayout root with an icon image, an info dot
 * image and a selectedBar view. Both inflate overloads funnel into bind. bind resolves the three
 * children by id, stops at the first one absent and reports its resource name in a
 * NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

@SuppressWarnings("all")
public final class SubToolbarIconBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView infoDot;

    @NonNull
    public final View selectedBar;

    public SubToolbarIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
            @NonNull ImageView infoDot, @NonNull View selectedBar) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.infoDot = infoDot;
        this.selectedBar = selectedBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubToolbarIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached: there is no parent for layout params and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubToolbarIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params. addView runs only when
        // attachToParent is true, so that case requires a non-null parent.
        View root = inflater.inflate(LayoutIds.subtoolbar_icon_sidemenu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubToolbarIconBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            id = ViewIds.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.info_dot;
            ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
            if (infoDot == null) {
                break missingId;
            }

            // selected_bar is fetched as a plain View, so the layout may use any view type under
            // that id.
            id = ViewIds.selected_bar;
            View selectedBar = ViewBindings.findChildViewById(rootView, id);
            if (selectedBar == null) {
                break missingId;
            }

            // All three lookups succeeded. The root is cast to FrameLayout, and a root of any
            // other type throws ClassCastException.
            return new SubToolbarIconBinding((FrameLayout) rootView, iconImage, infoDot, selectedBar);
        }
        // When this line is reached, id holds the id of the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
