/*
 * Wraps the view_floating_reco layout. inflate builds the view tree under an optional parent and
 * hands it to bind. bind resolves a text view, three image views and a touch area by id and stores
 * them with the ConstraintLayout root. Lookups run in a fixed order and stop at the first absent
 * child, so id names exactly one missing view when the exception is raised.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

@SuppressWarnings("all")
public final class FloatingRecoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView crmText;

    @NonNull
    public final GlideImageView firstImage;

    @NonNull
    public final GlideImageView secondImage;

    @NonNull
    public final GlideImageView thirdImage;

    @NonNull
    public final AppCompatImageView touchArea;

    public FloatingRecoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView crmText,
            @NonNull GlideImageView firstImage, @NonNull GlideImageView secondImage,
            @NonNull GlideImageView thirdImage, @NonNull AppCompatImageView touchArea) {
        this.rootView = rootView;
        this.crmText = crmText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.touchArea = touchArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingRecoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params that match the
        // parent, while addView is left to the explicit branch below. A null parent is therefore
        // allowed only when attachToParent is false.
        View root = inflater.inflate(LayoutIds.view_floating_reco, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatingRecoBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            // findChildViewById searches below rootView, so the root's own id never matches here.
            id = ViewIds.crmText;
            TextView crmText = ViewBindings.findChildViewById(rootView, id);
            if (crmText == null) {
                break missingId;
            }

            // The layout ids img0, img1 and img2 map in order to firstImage, secondImage and
            // thirdImage.
            id = ViewIds.img0;
            GlideImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.img1;
            GlideImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.img2;
            GlideImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.touchArea;
            AppCompatImageView touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast requires the inflated root to
            // be a ConstraintLayout.
            return new FloatingRecoBinding((ConstraintLayout) rootView, crmText, firstImage,
                    secondImage, thirdImage, touchArea);
        }
        // Reached only by break; id names the child that was absent, and a
        // NullPointerException is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
