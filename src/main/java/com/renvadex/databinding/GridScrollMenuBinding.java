/*
 * Gives typed access to a TouchEffectFrameLayout root and four child views of the
 * cell_pui_gridscroll_imgtext_menugoto layout. inflate builds the tree and passes its root to
 * bind. bind finds each child by ID and constructs the binding from them. The field named rootView
 * is one of those children, a FrameLayout found under the ID rootView; it is separate from root,
 * which is the view bind received.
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

import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridScrollMenuBinding implements ViewBinding {

    @NonNull
    public final TouchEffectFrameLayout root;

    @NonNull
    public final TextView iconNew;

    @NonNull
    public final GlideImageView img;

    /**
     * A descendant found by the ID rootView, not the binding's root; getRoot returns root, never
     * this field.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView text;

    /**
     * The first parameter becomes root and rootViewFrame becomes the rootView field; the two are
     * easy to mix up because of the parameter and field names.
     */
    public GridScrollMenuBinding(
            @NonNull TouchEffectFrameLayout rootView,
            @NonNull TextView iconNew,
            @NonNull GlideImageView img,
            @NonNull FrameLayout rootViewFrame,
            @NonNull TextView text
    ) {
        this.root = rootView;
        this.iconNew = iconNew;
        this.img = img;
        this.rootView = rootViewFrame;
        this.text = text;
    }

    @NonNull
    @Override
    public TouchEffectFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static GridScrollMenuBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so on a break it names the absent view.
        int id;
        // break skips the return and falls through to the exception below.
        missingId: {
            id = com.renvadex.ViewIds.iconNew;
            TextView iconNew = ViewBindings.findChildViewById(rootView, id);
            if (iconNew == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.img;
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.rootView;
            // The passed root is not searched, so even a root carrying the rootView ID does not
            // satisfy this lookup; a descendant with that ID is still required.
            FrameLayout rootViewFrame = ViewBindings.findChildViewById(rootView, id);
            if (rootViewFrame == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Cast only after all four children were found; a root that is not a
            // TouchEffectFrameLayout throws ClassCastException here.
            return new GridScrollMenuBinding((TouchEffectFrameLayout) rootView, iconNew, img,
                    rootViewFrame, text);
        }
        // Example: iconNew and img present but no descendant with ID rootView leaves id as
        // rootView, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GridScrollMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false, so parent only supplies layout params for the root.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_gridscroll_imgtext_menugoto,
                parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
