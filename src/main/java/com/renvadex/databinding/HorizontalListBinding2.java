/*
 * Holds references to a titled horizontal list section: a divider, a HorizontalRecyclerView, an
 * inner LinearLayout and a title inside a ConstraintLayout root. Only bind is offered, so the
 * caller must already have inflated the root view and pass it in. bind checks the four children by
 * ID and then builds the binding. Nothing here fills the list or sets the title.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

public final class HorizontalListBinding2 implements ViewBinding {
    public final View divider;
    public final HorizontalRecyclerView hListView;
    /**
     * This is an inner LinearLayout found by its own ID; it is a different view from root, which
     * is the view handed to bind.
     */
    public final LinearLayout rootLayout;
    public final TextView title;

    public final ConstraintLayout root;

    @Override
    public final ConstraintLayout getRoot() {
        return this.root;
    }

    public HorizontalListBinding2(ConstraintLayout rootView, View divider, HorizontalRecyclerView hListView, LinearLayout rootLayout, TextView title) {
        this.root = rootView;
        this.divider = divider;
        this.hListView = hListView;
        this.rootLayout = rootLayout;
        this.title = title;
    }

    /**
     * Checks divider, hListView, root_layout and title in that order. The first missing one is
     * named by resource in the NullPointerException that is thrown.
     */
    public static HorizontalListBinding2 bind(View rootView) {
        int id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.hListView;
        HorizontalRecyclerView horizontal = ViewBindings.findChildViewById(rootView, id);
        if (horizontal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.root_layout;
        LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The ConstraintLayout cast runs last, so a root of another type passes all four lookups
        // and then throws ClassCastException.
        return new HorizontalListBinding2((ConstraintLayout) rootView, divider, horizontal, rootLayout, title);
    }
}
