/*
 * Binds the cell_pui_contents_sub_title_notice layout: a PuiFrameLayout root holding a
 * ConstraintLayout, an ImageButton, a TextView field named newIcon and a title text. inflate
 * creates the views and calls bind. bind looks up the four children in order and throws with the
 * resource name of the first one not found; otherwise it builds the binding with the root cast to
 * PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * PuiFrameLayout
 * */
public final class CellPuiContentsSubTitleNoticeBinding implements ViewBinding {

    public final PuiFrameLayout root;
    /**
     * Looked up by the child id container among root's descendants, so it is a different view from
     * root.
     */
    public final ConstraintLayout container;
    public final ImageButton icon;
    public final TextView newIcon;
    // 타이틀
    public final TextView title1;

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    public CellPuiContentsSubTitleNoticeBinding(PuiFrameLayout root, ConstraintLayout container, ImageButton icon, TextView newIcon, TextView title1) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.newIcon = newIcon;
        this.title1 = title1;
    }

    public static CellPuiContentsSubTitleNoticeBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static CellPuiContentsSubTitleNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.cell_pui_contents_sub_title_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CellPuiContentsSubTitleNoticeBinding bind(View view) {
        int id;
        // The order matters only for the error. With icon and title1 both missing, id holds
        // ViewIds.icon at the break and the message names icon.
        missingId: {
            id = ViewIds.container; ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) { break missingId; }
            id = ViewIds.icon; ImageButton icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) { break missingId; }
            id = ViewIds.newIcon; TextView newIcon = ViewBindings.findChildViewById(view, id);
            if (newIcon == null) { break missingId; }
            id = ViewIds.title1; TextView title1 = ViewBindings.findChildViewById(view, id);
            if (title1 == null) { break missingId; }
            // Throws ClassCastException if the inflated root is not a PuiFrameLayout.
            return new CellPuiContentsSubTitleNoticeBinding((PuiFrameLayout) view, container, icon, newIcon, title1);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
