/*
 * Gives typed access to a FrameLayout root and four child views of the cell_popup_ad layout. The
 * inflate variants build the tree and pass its root to bind. bind finds both close buttons and
 * both text views by ID and constructs the binding. All four are required, so a layout lacking
 * either close button fails in bind even if the other is present.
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

import com.renvadex.toucheffect.TouchEffectImageView;

public final class PopupAdBinding implements ViewBinding {

    /**
     * The view given to bind; getRoot returns it typed as FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TouchEffectImageView adClose;

    @NonNull
    public final TouchEffectImageView adCloseWithTitle;

    @NonNull
    public final TextView adText;

    @NonNull
    public final TextView adTitle;

    /**
     * Keeps the four references as passed; nothing verifies they are non-null.
     */
    public PopupAdBinding(
            @NonNull FrameLayout rootView,
            @NonNull TouchEffectImageView adClose,
            @NonNull TouchEffectImageView adCloseWithTitle,
            @NonNull TextView adText,
            @NonNull TextView adTitle
    ) {
        this.root = rootView;
        this.adClose = adClose;
        this.adCloseWithTitle = adCloseWithTitle;
        this.adText = adText;
        this.adTitle = adTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static PopupAdBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the absent view.
        int id;
        // break skips the return and falls through to the exception.
        missingId: {
            id = com.renvadex.ViewIds.adClose;
            // findChildViewById looks only below rootView and returns null for a non-ViewGroup
            // root; a view under this ID that is not a TouchEffectImageView throws
            // ClassCastException.
            TouchEffectImageView adClose = ViewBindings.findChildViewById(rootView, id);
            if (adClose == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.adCloseWithTitle;
            TouchEffectImageView adCloseWithTitle = ViewBindings.findChildViewById(rootView, id);
            if (adCloseWithTitle == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.adText;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.adTitle;
            TextView adTitle = ViewBindings.findChildViewById(rootView, id);
            if (adTitle == null) {
                break missingId;
            }

            // The cast comes after all four lookups, so a missing child is reported before a root
            // that is not a FrameLayout.
            return new PopupAdBinding((FrameLayout) rootView, adClose, adCloseWithTitle, adText,
                    adTitle);
        }
        // Example: adClose present but adCloseWithTitle absent leaves id as adCloseWithTitle, and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PopupAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    public static PopupAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false, so parent only shapes the root's layout params.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_popup_ad, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
