/*
 * Gives typed access to the single HorizontalAutoFitRecyclerView inside the cell layout
 * LayoutIds.cell_pui_product_scroll_luxury_basic. The inflate overloads build the layout and bind
 * finds the list under its PuiFrameLayout root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalAutoFitRecyclerView;

public final class ScrollLuxuryBasicBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final HorizontalAutoFitRecyclerView list;

    public ScrollLuxuryBasicBinding(final PuiFrameLayout puiFrameLayout, final HorizontalAutoFitRecyclerView list) {
        this.root = puiFrameLayout;
        this.list = list;
    }

    /**
     * Only one child is required, so id never changes, and a failure always names ViewIds.list.
     */
    public static ScrollLuxuryBasicBinding bind(final View view) {
        final int id = ViewIds.list;
        final HorizontalAutoFitRecyclerView horizontalAutoFitRecyclerView = ViewBindings.findChildViewById(view, id);
        if (horizontalAutoFitRecyclerView != null) {
            // The root must be a PuiFrameLayout for the cast to succeed.
            return new ScrollLuxuryBasicBinding((PuiFrameLayout)view, horizontalAutoFitRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScrollLuxuryBasicBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ScrollLuxuryBasicBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // With attach set to false, the inflater returns the inflated root rather than the parent,
        // which bind needs. Attachment is done below if requested.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_basic, viewGroup, false);
        // A caller passing true must supply a non-null viewGroup, because addView is called on it.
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
