/*
 * Binds the sheetview_product_deal layout, a LinearLayout root whose descendants include top and
 * bottom bars, a handle, a close image, a RecyclerView grid and an inner LinearLayout. inflate
 * builds the tree and calls bind. bind resolves six children in order, stops at the first absent
 * one and throws with its resource name. The root and rootView fields hold the same object, the
 * cast root view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SheetviewProductDealBinding implements ViewBinding {

    public final LinearLayout root;
    public final FrameLayout bottomBar;
    public final ImageView close;
    /**
     * The same object as root: bind fills it by casting the root view rather than by an id lookup.
     */
    public final LinearLayout rootView;
    public final RecyclerView productGrid;
    public final LinearLayout rootLayout;
    public final FrameLayout topBar;
    public final FrameLayout topHandle;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public SheetviewProductDealBinding(LinearLayout root, FrameLayout bottomBar, ImageView close, LinearLayout rootView, RecyclerView productGrid, LinearLayout rootLayout, FrameLayout topBar, FrameLayout topHandle) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.close = close;
        this.rootView = rootView;
        this.productGrid = productGrid;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.topHandle = topHandle;
    }

    /**
     * Inflates without attaching, so parent only shapes the layout params. With attachToParent
     * true, parent must be non-null for addView.
     */
    public static SheetviewProductDealBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.sheetview_product_deal, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static SheetviewProductDealBinding bind(View view) {
        int id;
        // Each id is stored before its lookup so that a break leaves id naming the missing view.
        // For example, if close is absent, the message names close and the grid is never searched.
        missingId: {
            id = ViewIds.bottom_bar; FrameLayout bottomBar = ViewBindings.findChildViewById(view, id);
            if (bottomBar == null) { break missingId; }
            id = ViewIds.close; ImageView close = ViewBindings.findChildViewById(view, id);
            if (close == null) { break missingId; }
            // This cast runs between lookups, so a root that is not a LinearLayout throws
            // ClassCastException even if productGrid or a later id is also missing.
            LinearLayout rootView = (LinearLayout) view;
            id = ViewIds.productGrid; RecyclerView productGrid = ViewBindings.findChildViewById(view, id);
            if (productGrid == null) { break missingId; }
            id = ViewIds.root_layout; LinearLayout rootLayout = ViewBindings.findChildViewById(view, id);
            if (rootLayout == null) { break missingId; }
            id = ViewIds.top_bar; FrameLayout topBar = ViewBindings.findChildViewById(view, id);
            if (topBar == null) { break missingId; }
            id = ViewIds.top_handle; FrameLayout topHandle = ViewBindings.findChildViewById(view, id);
            if (topHandle == null) { break missingId; }
            return new SheetviewProductDealBinding((LinearLayout) view, bottomBar, close, rootView, productGrid, rootLayout, topBar, topHandle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
