/*
 * Gives typed access to the root and two child views of the
 * cell_pui_grid_scroll_mart_img_text_ctgr_navi layout. The inflate variants build the tree and
 * pass its root to bind. bind finds the container and the MultipleRowHorizontalScrollView by ID
 * and constructs the binding from them. A tree built elsewhere can be bound if its root is a
 * PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.MultipleRowHorizontalScrollView;

public final class GridScrollMartBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MultipleRowHorizontalScrollView hScrollView;

    public GridScrollMartBinding(
            @NonNull PuiFrameLayout rootView,
            @NonNull LinearLayout container,
            @NonNull MultipleRowHorizontalScrollView hScrollView
    ) {
        this.root = rootView;
        this.container = container;
        this.hScrollView = hScrollView;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static GridScrollMartBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID of the view not found.
        int id;
        // Leaving the block by break skips the return and reaches the exception.
        missingId: {
            id = com.renvadex.ViewIds.container;
            // Only descendants of rootView are searched, and a non-ViewGroup rootView yields null
            // here; a LinearLayout mismatch throws ClassCastException.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.hScrollView;
            MultipleRowHorizontalScrollView hScrollView =
                    ViewBindings.findChildViewById(rootView, id);
            if (hScrollView == null) {
                break missingId;
            }

            // The cast follows both lookups, so a missing child is reported ahead of a wrong root
            // type.
            return new GridScrollMartBinding((PuiFrameLayout) rootView, container, hScrollView);
        }
        // Example: container found but hScrollView absent leaves id as hScrollView, which the
        // message then names.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GridScrollMartBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static GridScrollMartBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps attachment under this method's control below.
        View root = inflater.inflate(
                com.renvadex.LayoutIds.cell_pui_grid_scroll_mart_img_text_ctgr_navi, parent, false);
        // attachToParent true requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
