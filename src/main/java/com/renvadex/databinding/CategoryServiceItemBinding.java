/*
 * View binding for a touch-effect frame layout item holding a badge image, a main image and a
 * title. inflate creates the layout, optionally attaches it and then calls bind, which looks up
 * each required child and either builds a holder of the views or throws with the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

/**
 * All fields are final and set once in the constructor, so nothing looks the views up again after
 * bind.
 */
public final class CategoryServiceItemBinding implements ViewBinding {
    public final TouchEffectFrameLayout rootView;

    public final GlideImageView badgeImageView;

    public final GlideImageView imageView;

    public final TextView titleTextView;

    public CategoryServiceItemBinding(TouchEffectFrameLayout rootView,
            GlideImageView badgeImageView, GlideImageView imageView,
            TextView titleTextView) {
        this.rootView = rootView;
        this.badgeImageView = badgeImageView;
        this.imageView = imageView;
        this.titleTextView = titleTextView;
    }

    @Override
    public TouchEffectFrameLayout getRoot() {
        return rootView;
    }

    public static CategoryServiceItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater take layout params from parent while
        // the attach is done separately below. If attachToParent is true and parent is null,
        // addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.category_service_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryServiceItemBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.badgeImage;
            GlideImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
            if (badgeImageView == null) {
                break missingId;
            }

            id = ViewIds.image;
            GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a TouchEffectFrameLayout, so any other root type
            // throws a ClassCastException even when all three children exist.
            return new CategoryServiceItemBinding((TouchEffectFrameLayout) rootView, badgeImageView,
                    imageView, titleTextView);
        }
        // Reached only after a failed lookup; bind then throws a NullPointerException naming id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
