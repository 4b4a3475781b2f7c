/*
 * Gives typed access to the cell layout LayoutIds.cell_pui_grid_scroll_img_text. Unlike the other
 * cells here, its root is a TouchEffectFrameLayout rather than a PuiFrameLayout. The inflate
 * overloads build the layout and hand the root to bind. bind requires an image, an inner
 * LinearLayout and a title, and throws if any is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridScrollImgTextBinding implements ViewBinding {
    public final TouchEffectFrameLayout root;
    public final GlideImageView img;
    /**
     * rootView is a child LinearLayout that bind finds by the id rootView. It is separate from
     * root, which is the view passed to bind and the one getRoot returns.
     */
    public final LinearLayout rootView;
    public final TextView title1;

    public GridScrollImgTextBinding(final TouchEffectFrameLayout root, final GlideImageView img, final LinearLayout rootView, final TextView title1) {
        this.root = root;
        this.img = img;
        this.rootView = rootView;
        this.title1 = title1;
    }

    /**
     * The lookups run in the order img, rootView, title1. For example, if rootView is missing, img
     * was found, id equals ViewIds.rootView, and the exception names it.
     */
    public static GridScrollImgTextBinding bind(final View view) {
        int id = ViewIds.img;
        final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
        if (glideImageView != null) {
            id = ViewIds.rootView;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = ViewIds.title1;
                final TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The cast requires the bound view to be a TouchEffectFrameLayout. A layout
                    // whose root has any other type fails here even when all three children exist.
                    return new GridScrollImgTextBinding((TouchEffectFrameLayout)view, glideImageView, linearLayout, textView);
                }
            }
        }
        // The message names the child whose id was last assigned, which is the first one not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GridScrollImgTextBinding inflate(final LayoutInflater layoutInflater) {
        // Inflates without a parent and leaves the view unattached.
        return inflate(layoutInflater, null, false);
    }

    public static GridScrollImgTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflating with attach set to false returns the layout root itself, which bind needs. A
        // parent, if given, only provides layout params.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_grid_scroll_img_text, viewGroup, false);
        // Passing true with a null viewGroup fails at addView, so a parent is required whenever
        // attaching.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TouchEffectFrameLayout getRoot() {
        return this.root;
    }
}
