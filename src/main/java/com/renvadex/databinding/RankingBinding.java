/*
 * View binding for a ranking item: a ConstraintLayout with an image, a rank number, an
 * ups-and-downs text and an icon for that change. inflate builds the layout, optionally attaches
 * it and calls bind. bind finds the four children in a fixed order and returns a holder, or throws
 * a NullPointerException naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class RankingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView rankIconImageView;

    public final GlideImageView imageView;

    public final TextView rankTextView;

    public final TextView upsAndDownsTextView;

    public RankingBinding(ConstraintLayout rootView,
            ImageView rankIconImageView, GlideImageView imageView,
            TextView rankTextView, TextView upsAndDownsTextView) {
        this.rootView = rootView;
        this.rankIconImageView = rankIconImageView;
        this.imageView = imageView;
        this.rankTextView = rankTextView;
        this.upsAndDownsTextView = upsAndDownsTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RankingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, and attaching is done by addView. That
        // call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankingBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The icon id ic_ups_and_downs fills rankIconImageView and text_ups_and_downs fills
            // upsAndDownsTextView. The icon is checked first, so a layout missing both reports the
            // icon.
            id = ViewIds.ic_ups_and_downs;
            ImageView rankIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (rankIconImageView == null) {
                break missingId;
            }

            id = ViewIds.image;
            GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.text_rank;
            TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
            if (rankTextView == null) {
                break missingId;
            }

            id = ViewIds.text_ups_and_downs;
            TextView upsAndDownsTextView = ViewBindings.findChildViewById(rootView, id);
            if (upsAndDownsTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a different root type throws a
            // ClassCastException after the four lookups pass.
            return new RankingBinding((ConstraintLayout) rootView, rankIconImageView, imageView,
                    rankTextView, upsAndDownsTextView);
        }
        // Reached only after a failed lookup; bind then throws naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
