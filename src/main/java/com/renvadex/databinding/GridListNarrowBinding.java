/*
 * Gives typed access to the cell layout LayoutIds.cell_pui_gridlist_narrow: three Glide image
 * views, a plain background image and a title text under a PuiFrameLayout root. The inflate
 * overloads create the layout and pass the root to bind. bind looks up all five children and
 * either builds the immutable holder or throws, naming the first child that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridListNarrowBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final GlideImageView imageBadge;
    public final GlideImageView imageCategory;
    public final ImageView imageCategoryBackground;
    public final GlideImageView imageService;
    public final TextView title;

    public GridListNarrowBinding(final PuiFrameLayout puiFrameLayout, final GlideImageView imageBadge, final GlideImageView imageCategory, final ImageView imageCategoryBackground, final GlideImageView imageService, final TextView title) {
        this.root = puiFrameLayout;
        this.imageBadge = imageBadge;
        this.imageCategory = imageCategory;
        this.imageCategoryBackground = imageCategoryBackground;
        this.imageService = imageService;
        this.title = title;
    }

    /**
     * The lookup order is image_badge, image_category, image_category_background, image_service,
     * title. id is updated before each search so that it names the failing one. For example, if
     * image_service is missing, the first three were found, id equals ViewIds.image_service, and
     * title is never looked up.
     */
    public static GridListNarrowBinding bind(final View view) {
        int id = ViewIds.image_badge;
        final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
        if (glideImageView != null) {
            id = ViewIds.image_category;
            final GlideImageView glideImageView2 = ViewBindings.findChildViewById(view, id);
            if (glideImageView2 != null) {
                id = ViewIds.image_category_background;
                final ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.image_service;
                    final GlideImageView glideImageView3 = ViewBindings.findChildViewById(view, id);
                    if (glideImageView3 != null) {
                        id = ViewIds.title;
                        final TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // Three of these arguments are GlideImageView. glideImageView maps to
                            // imageBadge, glideImageView2 to imageCategory and glideImageView3 to
                            // imageService. Reordering them would compile but would bind the wrong
                            // views. The root must also be a PuiFrameLayout for the cast to pass.
                            return new GridListNarrowBinding((PuiFrameLayout)view, glideImageView, glideImageView2, imageView, glideImageView3, textView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name of the id recorded last
        // identifies the missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GridListNarrowBinding inflate(final LayoutInflater layoutInflater) {
        // Inflates without a parent, so no layout params come from one and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static GridListNarrowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attach is set to false, so the returned view is the inflated root that bind casts rather
        // than the parent. When attaching is requested, it happens through addView below.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_gridlist_narrow, viewGroup, false);
        // b set to true requires a non-null viewGroup, since addView is invoked on it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return this.root;
    }
}
