/*
 * Binds a category navigation cell with a collapsed and an expanded form. It holds a
 * PuiFrameLayout root, a horizontal scroller, an expand button area, containers for the expanded
 * and unexpanded layouts, and an underline. bind looks up seven children by id in a fixed order
 * and throws NullPointerException with the resource name of the first one missing. On success it
 * returns a binding whose fields are all set. Both inflate methods end in bind, so a view built
 * here has passed the same checks.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.CustomHorizontalScrollView;

final public class CellPuiGridScrollImgTextCtgrNaviBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout displayView;

    @NonNull
    public final FrameLayout expandButtonLayout;

    @NonNull
    public final CustomHorizontalScrollView hScrollView;

    /**
     * Both the expanded and the unexpanded layouts are required; bind fails if either is absent
     * from the inflated view.
     */
    @NonNull
    public final LinearLayout rootLayoutExpanded;

    @NonNull
    public final RelativeLayout rootLayoutUnexpanded;

    /**
     * Typed as a plain View, because bind does not cast this lookup.
     */
    @NonNull
    public final View rootLayoutUnexpandedUnderline;

    /**
     * Uses a labeled block so that each failed lookup breaks out with id still naming the view it
     * searched for.
     */
    public static CellPuiGridScrollImgTextCtgrNaviBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // Lookup order is container, displayView, expand_button_layout, hScrollView, the two
            // root layouts, then the underline. When several are absent, the earliest in this
            // order is reported.
            id = ViewIds.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.displayView;
            LinearLayout displayView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (displayView == null) {
                break missingId;
            }

            id = ViewIds.expand_button_layout;
            FrameLayout expandButtonLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (expandButtonLayout == null) {
                break missingId;
            }

            id = ViewIds.hScrollView;
            CustomHorizontalScrollView hScrollView = (CustomHorizontalScrollView) ViewBindings.findChildViewById(view, id);
            if (hScrollView == null) {
                break missingId;
            }

            id = ViewIds.root_layout_expanded;
            LinearLayout rootLayoutExpanded = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rootLayoutExpanded == null) {
                break missingId;
            }

            id = ViewIds.root_layout_unexpanded;
            RelativeLayout rootLayoutUnexpanded = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rootLayoutUnexpanded == null) {
                break missingId;
            }

            id = ViewIds.root_layout_unexpanded_underline;
            View rootLayoutUnexpandedUnderline = ViewBindings.findChildViewById(view, id);
            if (rootLayoutUnexpandedUnderline == null) {
                break missingId;
            }

            // Only the root is cast without a lookup; if it is not a PuiFrameLayout, a
            // ClassCastException replaces the missing-view error.
            return new CellPuiGridScrollImgTextCtgrNaviBinding((PuiFrameLayout) view, container, displayView, expandButtonLayout, hScrollView, rootLayoutExpanded, rootLayoutUnexpanded, rootLayoutUnexpandedUnderline);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiGridScrollImgTextCtgrNaviBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the view has no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static CellPuiGridScrollImgTextCtgrNaviBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // attachToRoot false keeps inflation from attaching. z decides whether the view is then
        // added to root, which must be non-null in that case.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_grid_scroll_img_text_ctgr_navi, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return root;
    }

    public CellPuiGridScrollImgTextCtgrNaviBinding(@NonNull PuiFrameLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout displayView, @NonNull FrameLayout expandButtonLayout, @NonNull CustomHorizontalScrollView hScrollView, @NonNull LinearLayout rootLayoutExpanded, @NonNull RelativeLayout rootLayoutUnexpanded, @NonNull View rootLayoutUnexpandedUnderline) {
        this.root = rootView;
        this.container = container;
        this.displayView = displayView;
        this.expandButtonLayout = expandButtonLayout;
        this.hScrollView = hScrollView;
        this.rootLayoutExpanded = rootLayoutExpanded;
        this.rootLayoutUnexpanded = rootLayoutUnexpanded;
        this.rootLayoutUnexpandedUnderline = rootLayoutUnexpandedUnderline;
    }
}
