/*
 * Gives typed access to the root and five child views of the cell_pui_contents_highlight_title
 * layout. The inflate variants build the tree and hand its root to bind. bind finds each child by
 * ID in a fixed order and constructs the binding. A tree inflated elsewhere can be bound directly
 * if its root is a PuiFrameLayout and all five IDs occur below it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;

public final class HighlightTitleBinding implements ViewBinding {

    /**
     * The view given to bind; getRoot returns it typed as PuiFrameLayout.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final ConstraintLayout moreLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final View underLine;

    public HighlightTitleBinding(
            @NonNull PuiFrameLayout rootView,
            @NonNull ConstraintLayout moreLayout,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull ConstraintLayout titleLayout,
            @NonNull View underLine
    ) {
        this.root = rootView;
        this.moreLayout = moreLayout;
        this.subtitle = subtitle;
        this.title = title;
        this.titleLayout = titleLayout;
        this.underLine = underLine;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static HighlightTitleBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it naming the child that was not found.
        int id;
        // break skips the return and reaches the exception after the block.
        missingId: {
            id = com.renvadex.ViewIds.moreLayout;
            // Only descendants of rootView are searched, and a non-ViewGroup rootView gives null;
            // a view of another class under this ID throws ClassCastException.
            ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.titleLayout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.underLine;
            View underLine = ViewBindings.findChildViewById(rootView, id);
            if (underLine == null) {
                break missingId;
            }

            // The cast runs after all five lookups, so a missing child is reported before a wrong
            // root type.
            return new HighlightTitleBinding((PuiFrameLayout) rootView, moreLayout, subtitle, title,
                    titleLayout, underLine);
        }
        // Example: with moreLayout, subtitle and title found but titleLayout absent, id holds
        // titleLayout and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HighlightTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout_ attributes get no parent to produce
        // layout params.
        return inflate(inflater, null, false);
    }

    public static HighlightTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here; attachment happens below only when requested.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_contents_highlight_title,
                parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
