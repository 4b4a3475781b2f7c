/*
 * Binds the cell_pui_banner_contents_scroll_narrow layout, whose PuiFrameLayout root holds a
 * RecyclerView, and exposes both as fields. inflate builds the tree and hands it to bind. bind
 * throws with the missing id's resource name if the RecyclerView is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * PuiFrameLayout
 * */
public final class CellPuiBannerContentsScrollNarrowBinding implements ViewBinding {

    public final PuiFrameLayout root;
    public final RecyclerView itemContainer;

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    public CellPuiBannerContentsScrollNarrowBinding(PuiFrameLayout root, RecyclerView itemContainer) {
        this.root = root;
        this.itemContainer = itemContainer;
    }

    public static CellPuiBannerContentsScrollNarrowBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static CellPuiBannerContentsScrollNarrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.cell_pui_banner_contents_scroll_narrow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CellPuiBannerContentsScrollNarrowBinding bind(View view) {
        int id;
        missingId: {
            // There is only one id to resolve, so on a miss id still holds ViewIds.item_container
            // when the block is left.
            id = ViewIds.item_container; RecyclerView itemContainer = ViewBindings.findChildViewById(view, id);
            if (itemContainer == null) { break missingId; }
            // The root cast throws ClassCastException unless the inflated root is a
            // PuiFrameLayout.
            return new CellPuiBannerContentsScrollNarrowBinding((PuiFrameLayout) view, itemContainer);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
