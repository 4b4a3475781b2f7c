/*
 * Binds one row of a subtitle sorting popup: an image used as a radio button, a title and a
 * divider under a touch-effect ConstraintLayout root. Its fields match the checkbox sorting popup
 * row binding, but it inflates a different layout. inflate builds the row detached, adds it to the
 * parent when asked, and passes it to bind, which checks the three children by ID.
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
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class SubtitleSortingPopupItemBinding implements ViewBinding {
    public final ImageView itemRadioButton;
    public final TextView itemTitle;
    public final View listDivider;

    /**
     * This is the row view passed to bind, and getRoot returns it so callers can add or reuse the
     * row directly.
     */
    public final TouchEffectConstraintLayout root;

    @Override
    public final TouchEffectConstraintLayout getRoot() {
        return this.root;
    }

    public SubtitleSortingPopupItemBinding(TouchEffectConstraintLayout rootView, ImageView itemRadioButton, TextView itemTitle, View listDivider) {
        this.root = rootView;
        this.itemRadioButton = itemRadioButton;
        this.itemTitle = itemTitle;
        this.listDivider = listDivider;
    }

    /**
     * Checks item_radio_button, item_title and list_divider in order. The first missing view's
     * resource name goes into the NullPointerException thrown. The root cast happens only after
     * all three are found.
     */
    public static SubtitleSortingPopupItemBinding bind(View rootView) {
        int id = ViewIds.item_radio_button;
        ImageView itemRadioButton = ViewBindings.findChildViewById(rootView, id);
        if (itemRadioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.item_title;
        TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
        if (itemTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.list_divider;
        View listDivider = ViewBindings.findChildViewById(rootView, id);
        if (listDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new SubtitleSortingPopupItemBinding((TouchEffectConstraintLayout) rootView, itemRadioButton, itemTitle, listDivider);
    }

    public static SubtitleSortingPopupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachParent) {
        // With attach false the inflater returns the row itself and uses the parent only for
        // layout params; a null parent with attachParent true throws at addView.
        View rootView = inflater.inflate(LayoutIds.layout_pui_contents_subtitle_sorting_popup_item, parent, false);
        if (attachParent) {
            parent.addView(rootView);
        }

        // If bind throws, a row already added to parent stays there.
        return SubtitleSortingPopupItemBinding.bind(rootView);
    }
}
