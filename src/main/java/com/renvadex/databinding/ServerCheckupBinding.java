/*
 * Binds server_checkup_view to typed references for its FrameLayout root, an ImageView and a
 * TextView. inflate creates the tree and passes it to bind, which looks both children up. If
 * either is missing, bind throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * A view binding class for server_checkup_view.xml
 */
public final class ServerCheckupBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Looked up by ViewIds.server_checkup_close; the field names here differ from the id names.
     */
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView text;

    public ServerCheckupBinding(@NonNull FrameLayout root, @NonNull ImageView closeImage,
                                @NonNull TextView text) {
        this.root = root;
        this.closeImage = closeImage;
        this.text = text;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ServerCheckupBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attaching is explicit below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.server_checkup_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerCheckupBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.server_checkup_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = ViewIds.server_checkup_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only if both lookups succeeded; rootView must itself be a FrameLayout, or
            // the cast throws ClassCastException.
            return new ServerCheckupBinding((FrameLayout) rootView, closeImage, text);
        }
        // getResourceName gives the missing id's package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
