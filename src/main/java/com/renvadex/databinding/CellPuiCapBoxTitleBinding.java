/*
 * Binds the cell_pui_cap_box_title layout and exposes its two title texts, arrow image and three
 * line views as final fields. inflate creates the tree from the layout and hands it to bind. bind
 * resolves the six children in declaration order and throws on the first one that is absent,
 * naming it by resource name, so a binding returned by bind holds no null field.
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

/**
 * PuiFrameLayout
 * */
public final class CellPuiCapBoxTitleBinding implements ViewBinding {

    public final PuiFrameLayout root;
    public final View bottomLine;
    public final View divider;
    public final ImageView moreArrow;
    public final TextView title1;
    public final TextView title2;
    public final View topLine;

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * Stores the views as passed, with no checks; use bind to get the lookups and the missing-view
     * error.
     */
    public CellPuiCapBoxTitleBinding(PuiFrameLayout root, View bottomLine, View divider, ImageView moreArrow, TextView title1, TextView title2, View topLine) {
        this.root = root;
        this.bottomLine = bottomLine;
        this.divider = divider;
        this.moreArrow = moreArrow;
        this.title1 = title1;
        this.title2 = title2;
        this.topLine = topLine;
    }

    public static CellPuiCapBoxTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate is called with attach set to false, so the parent only supplies layout params.
     * addView below attaches the view when asked and needs a non-null parent.
     */
    public static CellPuiCapBoxTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.cell_pui_cap_box_title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CellPuiCapBoxTitleBinding bind(View view) {
        int id;
        // If, say, more_arrow is absent, the break leaves id set to ViewIds.more_arrow. In that
        // case title1, title2 and top_line are never looked up, and the exception names
        // more_arrow.
        missingId: {
            id = ViewIds.bottom_line; View bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) { break missingId; }
            id = ViewIds.divider; View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) { break missingId; }
            id = ViewIds.more_arrow; ImageView moreArrow = ViewBindings.findChildViewById(view, id);
            if (moreArrow == null) { break missingId; }
            id = ViewIds.title1; TextView title1 = ViewBindings.findChildViewById(view, id);
            if (title1 == null) { break missingId; }
            id = ViewIds.title2; TextView title2 = ViewBindings.findChildViewById(view, id);
            if (title2 == null) { break missingId; }
            id = ViewIds.top_line; View topLine = ViewBindings.findChildViewById(view, id);
            if (topLine == null) { break missingId; }
            // The root cast throws ClassCastException unless the root is a PuiFrameLayout.
            return new CellPuiCapBoxTitleBinding((PuiFrameLayout) view, bottomLine, divider, moreArrow, title1, title2, topLine);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
