/*
 * View binding for a product order drawer: a ConstraintLayout holding cart and purchase
 * touch-effect texts, a divider and a gift layout. inflate builds the layout, optionally attaches
 * it and calls bind. bind checks the four children in order and returns a holder, or throws naming
 * the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class ProductOrderDrawerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TouchEffectTextView cartTextView;

    public final View dividerView;

    public final TouchEffectFrameLayout giftLayout;

    public final TouchEffectTextView purchaseTextView;

    public ProductOrderDrawerBinding(ConstraintLayout rootView,
            TouchEffectTextView cartTextView, View dividerView,
            TouchEffectFrameLayout giftLayout,
            TouchEffectTextView purchaseTextView) {
        this.rootView = rootView;
        this.cartTextView = cartTextView;
        this.dividerView = dividerView;
        this.giftLayout = giftLayout;
        this.purchaseTextView = purchaseTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProductOrderDrawerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply layout params. The
        // separate addView call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.product_detail_order_drawer_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductOrderDrawerBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.cartTextView;
            TouchEffectTextView cartTextView = ViewBindings.findChildViewById(rootView, id);
            if (cartTextView == null) {
                break missingId;
            }

            id = ViewIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The gift layout must be a TouchEffectFrameLayout; a view of another type under this
            // id fails the assignment with a ClassCastException rather than reaching the null
            // check.
            id = ViewIds.giftLayout;
            TouchEffectFrameLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftLayout == null) {
                break missingId;
            }

            id = ViewIds.purchaseTextView;
            TouchEffectTextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
            if (purchaseTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, so a different root type throws a
            // ClassCastException after all four lookups succeed.
            return new ProductOrderDrawerBinding((ConstraintLayout) rootView, cartTextView,
                    dividerView, giftLayout, purchaseTextView);
        }
        // Reached only after a failed lookup; bind then throws a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed text with the full resource name of the id that failed, for
        // example the giftLayout entry when only that child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
