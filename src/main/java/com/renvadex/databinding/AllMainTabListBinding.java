/*
 * Wraps the all_main_tab_list layout so callers reach its views through typed final fields instead
 * of repeated lookups. Callers either inflate the layout, which then binds it, or pass an already
 * inflated tree to bind. bind resolves each child id in a fixed order. On the first id it cannot
 * find, it stops and throws with that id's resource name, so a binding returned by bind has every
 * child found. getRoot hands back the top FrameLayout for adding to a parent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.google.android.flexbox.FlexboxLayout;

public final class AllMainTabListBinding implements ViewBinding {

    /**
     * The inflated top view itself. The container field holds the same object, since bind casts
     * the one root view for both.
     */
    public final FrameLayout root;
    public final LinearLayout rootArea;
    public final FrameLayout container;
    public final View tabLeftOrderDivider;
    public final FlexboxLayout tabLeftOrderGrid;
    public final Group tabLeftOrderGroup;
    public final TextView tabLeftOrderTitle;
    public final LinearLayout tabOrderCloseArea;
    public final FlexboxLayout tabOrderGrid;
    public final Group tabOrderGroup;
    public final TextView tabOrderText;
    public final TextView tabOrderTitle;

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Stores the views it is given with no checks, so calling it directly skips every null and
     * type check that bind performs.
     */
    public AllMainTabListBinding(FrameLayout root, LinearLayout rootArea, FrameLayout container, View tabLeftOrderDivider, FlexboxLayout tabLeftOrderGrid, Group tabLeftOrderGroup, TextView tabLeftOrderTitle, LinearLayout tabOrderCloseArea, FlexboxLayout tabOrderGrid, Group tabOrderGroup, TextView tabOrderText, TextView tabOrderTitle) {
        this.root = root;
        this.rootArea = rootArea;
        this.container = container;
        this.tabLeftOrderDivider = tabLeftOrderDivider;
        this.tabLeftOrderGrid = tabLeftOrderGrid;
        this.tabLeftOrderGroup = tabLeftOrderGroup;
        this.tabLeftOrderTitle = tabLeftOrderTitle;
        this.tabOrderCloseArea = tabOrderCloseArea;
        this.tabOrderGrid = tabOrderGrid;
        this.tabOrderGroup = tabOrderGroup;
        this.tabOrderText = tabOrderText;
        this.tabOrderTitle = tabOrderTitle;
    }

    public static AllMainTabListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no parent-derived layout params and
        // is left detached.
        return inflate(inflater, null, false);
    }

    public static AllMainTabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching but still lets it build layout params
        // from parent; attaching is done by hand below. When attachToParent is true, parent must
        // be non-null or addView throws.
        View view = inflater.inflate(LayoutIds.all_main_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static AllMainTabListBinding bind(View view) {
        int id;
        // Each lookup writes its id into id before searching, so a break out of this labeled block
        // leaves id naming the view that was not found. The first miss in this order wins. For
        // example, if tabLeftOrderGrid is absent, id holds ViewIds.tabLeftOrderGrid and the later
        // ids are never tried.
        missingId: {
            id = ViewIds.rootArea; LinearLayout rootArea = ViewBindings.findChildViewById(view, id);
            if (rootArea == null) { break missingId; }
            // Throws ClassCastException if the layout's root is not a FrameLayout, before any
            // later lookup runs.
            FrameLayout container = (FrameLayout) view;
            id = ViewIds.tabLeftOrderDivider; View tabLeftOrderDivider = ViewBindings.findChildViewById(view, id);
            if (tabLeftOrderDivider == null) { break missingId; }
            id = ViewIds.tabLeftOrderGrid; FlexboxLayout tabLeftOrderGrid = ViewBindings.findChildViewById(view, id);
            if (tabLeftOrderGrid == null) { break missingId; }
            id = ViewIds.tabLeftOrderGroup; Group tabLeftOrderGroup = ViewBindings.findChildViewById(view, id);
            if (tabLeftOrderGroup == null) { break missingId; }
            id = ViewIds.tabLeftOrderTitle; TextView tabLeftOrderTitle = ViewBindings.findChildViewById(view, id);
            if (tabLeftOrderTitle == null) { break missingId; }
            id = ViewIds.tabOrderCloseArea; LinearLayout tabOrderCloseArea = ViewBindings.findChildViewById(view, id);
            if (tabOrderCloseArea == null) { break missingId; }
            id = ViewIds.tabOrderGrid; FlexboxLayout tabOrderGrid = ViewBindings.findChildViewById(view, id);
            if (tabOrderGrid == null) { break missingId; }
            id = ViewIds.tabOrderGroup; Group tabOrderGroup = ViewBindings.findChildViewById(view, id);
            if (tabOrderGroup == null) { break missingId; }
            id = ViewIds.tabOrderText; TextView tabOrderText = ViewBindings.findChildViewById(view, id);
            if (tabOrderText == null) { break missingId; }
            id = ViewIds.tabOrderTitle; TextView tabOrderTitle = ViewBindings.findChildViewById(view, id);
            if (tabOrderTitle == null) { break missingId; }
            return new AllMainTabListBinding((FrameLayout) view, rootArea, container, tabLeftOrderDivider, tabLeftOrderGrid, tabLeftOrderGroup, tabLeftOrderTitle, tabOrderCloseArea, tabOrderGrid, tabOrderGroup, tabOrderText, tabOrderTitle);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
