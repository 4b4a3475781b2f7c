/*
 * Binds the cell_pui_contents_bigimgbox_item layout, a FrameLayout holding a product image area, a
 * title, a description with a "more" row, and a movie icon with running-time text. inflate creates
 * the views and passes the root to bind. bind looks up the nine children in a fixed order and
 * stops at the first one missing, throwing with its resource name. A binding produced this way
 * holds each child as a typed, non-null field, and getRoot returns the top FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class CellPuiContentsBigimgboxItemBinding implements ViewBinding {

    public final FrameLayout root;
    public final LinearLayout descriptionMoreLayout;
    public final TextView descriptionMoreTextview;
    public final TextView descriptionTextview;
    public final ImageView movieIcon;
    public final TextView movieRunningTime;
    /**
     * Typed as GlideImageView, so the view found under prd_img must be that class or a subclass.
     * Otherwise the assignment in bind fails with ClassCastException.
     */
    public final GlideImageView prdImg;
    public final FrameLayout prdImgLayout;
    public final FrameLayout productLayout;
    public final TextView title;

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Plain field assignment in parameter order with no lookup or validation; all checks live in
     * bind.
     */
    public CellPuiContentsBigimgboxItemBinding(FrameLayout root, LinearLayout descriptionMoreLayout, TextView descriptionMoreTextview, TextView descriptionTextview, ImageView movieIcon, TextView movieRunningTime, GlideImageView prdImg, FrameLayout prdImgLayout, FrameLayout productLayout, TextView title) {
        this.root = root;
        this.descriptionMoreLayout = descriptionMoreLayout;
        this.descriptionMoreTextview = descriptionMoreTextview;
        this.descriptionTextview = descriptionTextview;
        this.movieIcon = movieIcon;
        this.movieRunningTime = movieRunningTime;
        this.prdImg = prdImg;
        this.prdImgLayout = prdImgLayout;
        this.productLayout = productLayout;
        this.title = title;
    }

    public static CellPuiContentsBigimgboxItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes have no parent to build params
        // from and the view stays detached.
        return inflate(inflater, null, false);
    }

    public static CellPuiContentsBigimgboxItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.cell_pui_contents_bigimgbox_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CellPuiContentsBigimgboxItemBinding bind(View view) {
        int id;
        // id is set before every lookup so that a break exits with it naming the view that failed.
        // The order here decides which view is reported when several are missing. For example,
        // with both movie_icon and title absent, only movie_icon is named.
        missingId: {
            id = ViewIds.description_more_layout; LinearLayout descriptionMoreLayout = ViewBindings.findChildViewById(view, id);
            if (descriptionMoreLayout == null) { break missingId; }
            id = ViewIds.description_more_textview; TextView descriptionMoreTextview = ViewBindings.findChildViewById(view, id);
            if (descriptionMoreTextview == null) { break missingId; }
            id = ViewIds.description_textview; TextView descriptionTextview = ViewBindings.findChildViewById(view, id);
            if (descriptionTextview == null) { break missingId; }
            id = ViewIds.movie_icon; ImageView movieIcon = ViewBindings.findChildViewById(view, id);
            if (movieIcon == null) { break missingId; }
            id = ViewIds.movie_running_time; TextView movieRunningTime = ViewBindings.findChildViewById(view, id);
            if (movieRunningTime == null) { break missingId; }
            id = ViewIds.prd_img; GlideImageView prdImg = ViewBindings.findChildViewById(view, id);
            if (prdImg == null) { break missingId; }
            id = ViewIds.prd_img_layout; FrameLayout prdImgLayout = ViewBindings.findChildViewById(view, id);
            if (prdImgLayout == null) { break missingId; }
            id = ViewIds.productLayout; FrameLayout productLayout = ViewBindings.findChildViewById(view, id);
            if (productLayout == null) { break missingId; }
            id = ViewIds.title; TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) { break missingId; }
            // The cast to FrameLayout throws ClassCastException if the layout's root is some other
            // type, even when every child was found.
            return new CellPuiContentsBigimgboxItemBinding((FrameLayout) view, descriptionMoreLayout, descriptionMoreTextview, descriptionTextview, movieIcon, movieRunningTime, prdImg, prdImgLayout, productLayout, title);
        }
        // getResourceName gives the package:type/entry form of the failed id for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
