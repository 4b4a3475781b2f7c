/*
 * Binds one row of a sorting popup: an image used as a radio button, a title and a divider, all
 * under a touch-effect ConstraintLayout root. inflate builds the row from its layout, adds it to
 * the parent when asked, and hands it to bind. bind finds the three children by ID and then casts
 * the root. The binding only holds references and sets no text or state, so callers fill and
 * toggle the views after they get it.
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

public final class CheckboxSortingPopupItemBinding implements ViewBinding {
    public final ImageView itemRadioButton;
    public final TextView itemTitle;
    public final View listDivider;

    /**
     * This is the same view that was passed to bind, so getRoot returns the inflated row itself
     * and not its parent.
     */
    public final TouchEffectConstraintLayout root;

    @Override
    public final TouchEffectConstraintLayout getRoot() {
        return this.root;
    }

    public CheckboxSortingPopupItemBinding(TouchEffectConstraintLayout rootLayout, ImageView itemRadioButton, TextView itemTitle, View listDivider) {
        this.root = rootLayout;
        this.itemRadioButton = itemRadioButton;
        this.itemTitle = itemTitle;
        this.listDivider = listDivider;
    }

    /**
     * Looks up item_radio_button, item_title and list_divider in that order. On the first absent
     * one, a NullPointerException naming its resource is thrown.
     */
    public static CheckboxSortingPopupItemBinding bind(View rootView) {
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

        // The root is cast only after all three lookups succeed, so a root that is not a
        // TouchEffectConstraintLayout throws ClassCastException only once every child has been
        // found.
        return new CheckboxSortingPopupItemBinding((TouchEffectConstraintLayout) rootView, itemRadioButton, itemTitle, listDivider);
    }

    public static CheckboxSortingPopupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so that it supplies layout params while the
        // inflater still returns the row itself; when attachToParent is true the row is added by
        // hand on the next lines. A null parent with attachToParent true fails at addView.
        View rootView = inflater.inflate(LayoutIds.layout_checkbox_sorting_popup_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
