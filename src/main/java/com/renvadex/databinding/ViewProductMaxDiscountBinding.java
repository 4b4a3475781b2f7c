/*
 * Binds the three text views of the maximum-discount layout to typed fields under a
 * ConstraintLayout root. inflate inflates the layout unattached, optionally adds it to the parent,
 * and then hands it to bind. bind must find all three views by ID; it reports the first missing
 * one by its resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ViewProductMaxDiscountBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView maxDiscountDescriptionTextView;

    public final TextView maxDiscountPriceUnitTextView;

    public final TextView maxDiscountTextView;

    public ViewProductMaxDiscountBinding(ConstraintLayout rootView,
            TextView maxDiscountDescriptionTextView,
            TextView maxDiscountPriceUnitTextView,
            TextView maxDiscountTextView) {
        this.rootView = rootView;
        this.maxDiscountDescriptionTextView = maxDiscountDescriptionTextView;
        this.maxDiscountPriceUnitTextView = maxDiscountPriceUnitTextView;
        this.maxDiscountTextView = maxDiscountTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that bind gets the layout root, then adds that root to
     * parent only when asked. parent must be non-null in that case.
     */
    public static ViewProductMaxDiscountBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_product_max_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id first, so a break leaves id naming the view that was not
     * found. For example, if only the price unit view is missing, id holds
     * ViewIds.maxDiscountPriceUnitTextView.
     */
    public static ViewProductMaxDiscountBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.maxDiscountDescriptionTextView;
            TextView maxDiscountDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountDescriptionTextView == null) {
                break missingId;
            }

            id = ViewIds.maxDiscountPriceUnitTextView;
            TextView maxDiscountPriceUnitTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountPriceUnitTextView == null) {
                break missingId;
            }

            id = ViewIds.maxDiscountTextView;
            TextView maxDiscountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountTextView == null) {
                break missingId;
            }

            // The root is cast inline here. This binding keeps no separate rootContainer field, so
            // the root is reachable only through rootView and getRoot.
            return new ViewProductMaxDiscountBinding((ConstraintLayout) rootView,
                    maxDiscountDescriptionTextView, maxDiscountPriceUnitTextView,
                    maxDiscountTextView);
        }
        // Reached only by a break. The message names the missing view's resource rather than its
        // numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
