/*
 * Binds the bottom floating banner cell, whose root is a TouchEffectFrameLayout holding one
 * required GlideImageView. inflate creates the tree and passes it to bind, which exposes the root
 * twice, as root and as containerView, both taken from the same view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ImageFrameBinding implements ViewBinding {
    @NonNull
    public final TouchEffectFrameLayout root;

    @NonNull
    public final GlideImageView img;

    @NonNull
    public final TouchEffectFrameLayout containerView;

    public ImageFrameBinding(@NonNull TouchEffectFrameLayout rootView,
            @NonNull GlideImageView img, @NonNull TouchEffectFrameLayout containerView) {
        this.root = rootView;
        this.img = img;
        this.containerView = containerView;
    }

    @Override
    @NonNull
    public TouchEffectFrameLayout getRoot() {
        return root;
    }

    /**
     * Forwards to the three-argument overload with no parent and no attach.
     */
    public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent for parent.addView. The view is added before
     * bind checks for img.
     */
    public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_bottom_floating_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only img is looked up. When it is absent, id still holds ViewIds.img and the exception names
     * it.
     */
    public static ImageFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.img;
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // containerView is the root itself, not a child found by id. This cast throws
            // ClassCastException for a root of another type before the constructor runs.
            TouchEffectFrameLayout containerView = (TouchEffectFrameLayout) rootView;

            return new ImageFrameBinding((TouchEffectFrameLayout) rootView, img, containerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
