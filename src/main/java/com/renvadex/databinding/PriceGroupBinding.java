/*
 * Holds references to a price block: a ConstraintLayout Group, price and unit labels, an inner
 * ConstraintLayout and a title, all under a FrameLayout root. bind takes a view the caller has
 * already inflated, finds the five children by ID and then builds the binding. Setting the Group's
 * visibility changes every view it references at once, so callers can show or hide those price
 * views together.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PriceGroupBinding implements ViewBinding {
    public final Group priceGroup;
    public final TextView priceTextView;
    public final TextView priceUnitTextView;

    /**
     * This is the FrameLayout given to bind. rootLayout is a separate inner ConstraintLayout found
     * by ID beneath it.
     */
    public final FrameLayout root;
    public final ConstraintLayout rootLayout;
    public final TextView titleTextView;

    @Override
    public final FrameLayout getRoot() {
        return this.root;
    }

    public PriceGroupBinding(FrameLayout rootView, Group priceGroup, TextView priceTextView, TextView priceUnitTextView, ConstraintLayout rootLayout, TextView titleTextView) {
        this.root = rootView;
        this.priceGroup = priceGroup;
        this.priceTextView = priceTextView;
        this.priceUnitTextView = priceUnitTextView;
        this.rootLayout = rootLayout;
        this.titleTextView = titleTextView;
    }

    /**
     * Required children are checked in field order: priceGroup, priceTextView, priceUnitTextView,
     * rootLayout, titleTextView. The first missing one is named by resource in the
     * NullPointerException that is thrown; later ones are not looked up.
     */
    public static PriceGroupBinding bind(View rootView) {
        int id = ViewIds.priceGroup;
        // A Group is a View, so it is looked up and null-checked like any other child even though
        // it draws nothing itself.
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.priceTextView;
        TextView price = ViewBindings.findChildViewById(rootView, id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.priceUnitTextView;
        TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
        if (priceUnit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.rootLayout;
        ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.titleTextView;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The FrameLayout cast happens only after all five lookups succeed, so a root of another
        // type throws ClassCastException only at this point.
        return new PriceGroupBinding((FrameLayout) rootView, group, price, priceUnit, rootLayout, title);
    }
}
