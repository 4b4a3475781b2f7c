/*
 * Gives typed access to the children of the cell layout
 * LayoutIds.cell_pui_contentsscroll_bestformbox. The inflate overloads build that layout and pass
 * its root to bind. bind looks up five required children by id and stores them with the root in
 * final fields, or throws at the first one that is absent. getRoot returns the PuiFrameLayout root
 * so callers can attach or reuse it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class BestFormBoxBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final GlideSoldOutAdultImageView prdImg;
    public final TextView rank;
    public final FrameLayout thumbnailLayout;
    public final TextView title1;
    public final TextView title2;

    public BestFormBoxBinding(final PuiFrameLayout puiFrameLayout, final GlideSoldOutAdultImageView prdImg, final TextView rank, final FrameLayout thumbnailLayout, final TextView title1, final TextView title2) {
        this.root = puiFrameLayout;
        this.prdImg = prdImg;
        this.rank = rank;
        this.thumbnailLayout = thumbnailLayout;
        this.title1 = title1;
        this.title2 = title2;
    }

    /**
     * The children are looked up in a fixed order: prd_img, rank, thumbnail_layout, title1,
     * title2. id is overwritten before each lookup, so when a lookup returns null, id still holds
     * the id of the missing view. For example, if rank is absent, prd_img was found, id equals
     * ViewIds.rank, the nesting unwinds to the throw, and thumbnail_layout and the titles are
     * never searched.
     */
    public static BestFormBoxBinding bind(final View view) {
        int id = ViewIds.prd_img;
        final GlideSoldOutAdultImageView glideSoldOutAdultImageView = ViewBindings.findChildViewById(view, id);
        if (glideSoldOutAdultImageView != null) {
            id = ViewIds.rank;
            final TextView rankView = ViewBindings.findChildViewById(view, id);
            if (rankView != null) {
                id = ViewIds.thumbnail_layout;
                final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = ViewIds.title1;
                    final TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ViewIds.title2;
                        final TextView textView2 = ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // The view passed in is cast to PuiFrameLayout, so bind requires a
                            // root of that type even when all five children are present.
                            return new BestFormBoxBinding((PuiFrameLayout)view, glideSoldOutAdultImageView, rankView, frameLayout, textView, textView2);
                        }
                    }
                }
            }
        }
        // This line is reached only after a null lookup, and the resource name of the id held in
        // id makes the message name the exact missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BestFormBoxBinding inflate(final LayoutInflater layoutInflater) {
        // The layout is inflated with no parent and is not attached, so the root gets no layout
        // params derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static BestFormBoxBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // LayoutInflater is called with attach set to false so that it returns the inflated root
        // itself rather than the parent, which is the view bind must cast. A given parent still
        // supplies layout params, and attachment happens below through addView.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_contentsscroll_bestformbox, viewGroup, false);
        // Passing true with a null viewGroup fails here, because addView is called on it, so
        // attaching callers must supply a parent.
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
