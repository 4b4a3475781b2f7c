/*
 * Gives typed access to the cell layout LayoutIds.cell_pui_linebanner_basic under a PuiFrameLayout
 * root: a banner group, two Glide image views, an inner constraint layout and two titles. The
 * inflate overloads create the layout and pass its root to bind. bind resolves six children by id
 * and throws at the first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class LineBannerBasicBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final LinearLayout banner;
    public final GlideImageView bannerImage;
    public final GlideImageView imageView;
    /**
     * rootLayout is a ConstraintLayout child located by the id rootLayout. It is not the binding's
     * root, which is the PuiFrameLayout that getRoot returns.
     */
    public final ConstraintLayout rootLayout;
    public final TextView title1;
    public final TextView title2;

    public LineBannerBasicBinding(final PuiFrameLayout puiFrameLayout, final LinearLayout banner, final GlideImageView bannerImage, final GlideImageView imageView, final ConstraintLayout rootLayout, final TextView title1, final TextView title2) {
        this.root = puiFrameLayout;
        this.banner = banner;
        this.bannerImage = bannerImage;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.title1 = title1;
        this.title2 = title2;
    }

    /**
     * Six lookups run in a fixed order: banner, banner_image, imageView, rootLayout, title1,
     * title2. Each success nests deeper, and id is reassigned before each search. For example, if
     * only title2 is missing, the other five were found, id equals ViewIds.title2, and the
     * exception names that resource.
     */
    public static LineBannerBasicBinding bind(final View view) {
        int id = ViewIds.banner;
        final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = ViewIds.banner_image;
            final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
            if (glideImageView != null) {
                id = ViewIds.imageView;
                final GlideImageView glideImageView2 = ViewBindings.findChildViewById(view, id);
                if (glideImageView2 != null) {
                    id = ViewIds.rootLayout;
                    final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = ViewIds.title1;
                        final TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = ViewIds.title2;
                            final TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // Two arguments share the GlideImageView type. glideImageView
                                // comes from banner_image and becomes bannerImage, and
                                // glideImageView2 comes from the imageView id. Swapping them would
                                // compile but would cross the fields. The root must be a
                                // PuiFrameLayout.
                                return new LineBannerBasicBinding((PuiFrameLayout)view, linearLayout, glideImageView, glideImageView2, constraintLayout, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. The resource name of id identifies which child is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LineBannerBasicBinding inflate(final LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is unattached and has no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static LineBannerBasicBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // With attach set to false, the inflater returns the inflated root rather than the parent,
        // which keeps the cast in bind valid. Attachment happens below when requested.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_linebanner_basic, viewGroup, false);
        // Requesting attachment requires a non-null viewGroup, because addView is called on it.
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
