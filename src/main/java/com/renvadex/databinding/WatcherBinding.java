/*
 * Binds the view_watcher layout: a ConstraintLayout root holding a Barrier, three
 * GlideBorderImageView images and two text views. inflate parses the layout, optionally attaches
 * it, and passes it to bind. bind resolves the six children by id in declaration order. It either
 * returns a binding with all fields set or throws naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideBorderImageView;

@SuppressWarnings("all")
public final class WatcherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final GlideBorderImageView firstImage;

    @NonNull
    public final GlideBorderImageView secondImage;

    @NonNull
    public final GlideBorderImageView thirdImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public WatcherBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull GlideBorderImageView firstImage, @NonNull GlideBorderImageView secondImage,
            @NonNull GlideBorderImageView thirdImage, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatcherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but with attach off gives the root layout params that fit the
        // parent. The addView below attaches only on request and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.view_watcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatcherBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            // The Barrier is looked up like any other child, so the layout must declare it under
            // this id; a missing barrier fails the whole bind.
            id = ViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The ids image1 to image3 fill firstImage to thirdImage, and textView1 and textView2
            // fill firstText and secondText.
            id = ViewIds.image1;
            GlideBorderImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.image2;
            GlideBorderImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.image3;
            GlideBorderImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.textView1;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.textView2;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Every lookup returned non-null; the cast needs the inflated root to be a
            // ConstraintLayout.
            return new WatcherBinding((ConstraintLayout) rootView, barrier, firstImage, secondImage,
                    thirdImage, firstText, secondText);
        }
        // Reachable only by break, with id left at the child that was absent; that child's
        // resource name becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
