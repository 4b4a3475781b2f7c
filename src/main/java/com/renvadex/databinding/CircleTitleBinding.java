/*
 * Holds typed references to nine child views of a layout whose root is a PuiFrameLayout: four
 * image views, two TouchEffectConstraintLayout containers and three TextViews. There is no inflate
 * method, so the layout is inflated elsewhere and its root is passed to bind. bind looks each
 * child up in a fixed order, stops at the first one not found and throws naming that id. Only when
 * all nine are found does it cast the root and call the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class CircleTitleBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final ImageView bgCircle;

    @NonNull
    public final GlideImageView img1;

    @NonNull
    public final ImageView img1Back;

    @NonNull
    public final GlideImageView img2;

    @NonNull
    public final TouchEffectConstraintLayout layout1;

    @NonNull
    public final TouchEffectConstraintLayout layout2;

    @NonNull
    public final TextView title1First;

    @NonNull
    public final TextView title1Second;

    @NonNull
    public final TextView title2;

    public CircleTitleBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView bgCircle,
                              @NonNull GlideImageView img1, @NonNull ImageView img1Back,
                              @NonNull GlideImageView img2, @NonNull TouchEffectConstraintLayout layout1,
                              @NonNull TouchEffectConstraintLayout layout2, @NonNull TextView title1First,
                              @NonNull TextView title1Second, @NonNull TextView title2) {
        this.rootView = rootView;
        this.bgCircle = bgCircle;
        this.img1 = img1;
        this.img1Back = img1Back;
        this.img2 = img2;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.title1First = title1First;
        this.title1Second = title1Second;
        this.title2 = title2;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = ViewIds.bg_circle;
            // findChildViewById searches the children of rootView, not rootView itself, so a root
            // carrying one of these ids does not satisfy the lookup.
            ImageView bgCircle = ViewBindings.findChildViewById(rootView, id);
            if (bgCircle == null) {
                break missingId;
            }

            id = ViewIds.img1;
            GlideImageView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = ViewIds.img1_back;
            ImageView img1Back = ViewBindings.findChildViewById(rootView, id);
            if (img1Back == null) {
                break missingId;
            }

            id = ViewIds.img2;
            GlideImageView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = ViewIds.layout1;
            TouchEffectConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = ViewIds.layout2;
            TouchEffectConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = ViewIds.title1_1;
            TextView title1First = ViewBindings.findChildViewById(rootView, id);
            if (title1First == null) {
                break missingId;
            }

            id = ViewIds.title1_2;
            TextView title1Second = ViewBindings.findChildViewById(rootView, id);
            if (title1Second == null) {
                break missingId;
            }

            id = ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // The cast to PuiFrameLayout happens last, so a root of another type throws
            // ClassCastException only after all nine ids resolved.
            return new CircleTitleBinding((PuiFrameLayout) rootView, bgCircle, img1, img1Back, img2,
                    layout1, layout2, title1First, title1Second, title2);
        }
        // getResourceName gives the full package:type/entry name. For example, if bg_circle, img1
        // and img1_back exist but img2 does not, id still equals ViewIds.img2 and that name is the
        // one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
