/*
 * Wraps an ad item view that has already been inflated, plus its six required children, in one
 * holder whose fields cannot be reassigned. bind looks the children up by id in a fixed order and
 * casts each one to its widget type. It builds the holder only when every child is found. The root
 * itself is not looked up; it is cast to PuiFrameLayout. Callers pass in the view they inflated
 * themselves.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;

final public class AdItemBinding implements ViewBinding {
    /**
     * Each lookup first stores its id in i, so when a check fails i names that child for the error
     * below. The nested ifs stop at the first null. For example, if title1 is absent, title2 is
     * never looked up and i still holds ViewIds.title1.
     */
    public static AdItemBinding bind(@NonNull View view) {
        int i;
        missingId:
        {
            i = ViewIds.ad_icon;
            TouchEffectImageView adIcon = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
            if (adIcon != null) {
                i = ViewIds.prd_img;
                GlideSoldOutAdultImageView prdImg = (GlideSoldOutAdultImageView) ViewBindings.findChildViewById(view, i);
                if (prdImg != null) {
                    i = ViewIds.root_layout;
                    FrameLayout rootLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (rootLayout != null) {
                        i = ViewIds.thumbnail_layout;
                        FrameLayout thumbnailLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (thumbnailLayout != null) {
                            i = ViewIds.title1;
                            TextView title1 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (title1 != null) {
                                i = ViewIds.title2;
                                TextView title2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (title2 != null) {
                                    // The root is cast rather than looked up, so a root that is
                                    // not a PuiFrameLayout throws ClassCastException instead of
                                    // the missing-view error.
                                    return new AdItemBinding((PuiFrameLayout) view, adIcon, prdImg, rootLayout, thumbnailLayout, title1, title2);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a nested check failed. The NullPointerException names i's resource.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This is the same object as the view passed to bind, and getRoot returns it.
     */
    public final PuiFrameLayout root;

    public final TouchEffectImageView adIcon;

    public final GlideSoldOutAdultImageView prdImg;

    public final FrameLayout rootLayout;

    public final FrameLayout thumbnailLayout;

    public final TextView title1;

    public final TextView title2;
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * The constructor itself checks nothing; bind tests each child for null before calling it.
     */
    public AdItemBinding(PuiFrameLayout root, TouchEffectImageView adIcon, GlideSoldOutAdultImageView prdImg, FrameLayout rootLayout, FrameLayout thumbnailLayout, TextView title1, TextView title2) {
        this.root = root;
        this.adIcon = adIcon;
        this.prdImg = prdImg;
        this.rootLayout = rootLayout;
        this.thumbnailLayout = thumbnailLayout;
        this.title1 = title1;
        this.title2 = title2;
    }
}
