/*
 * Binds view_product_item_price to typed references for its ConstraintLayout root and three
 * TextViews for discount rate, price and price unit. inflate creates the tree and hands it to
 * bind, which finds the three children in order. If one is missing, bind throws a
 * NullPointerException naming the first missing id.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * A view binding class for view_product_item_price.xml
 */
public final class ProductItemPriceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView discountRateTextView;
    @NonNull
    public final TextView priceTextView;
    @NonNull
    public final TextView priceUnitTextView;

    /**
     * All three TextViews share a type, so passing them in the wrong order gives no compile error;
     * bind passes them as discount rate, price, then unit.
     */
    public ProductItemPriceBinding(@NonNull ConstraintLayout root,
                                   @NonNull TextView discountRateTextView,
                                   @NonNull TextView priceTextView,
                                   @NonNull TextView priceUnitTextView) {
        this.root = root;
        this.discountRateTextView = discountRateTextView;
        this.priceTextView = priceTextView;
        this.priceUnitTextView = priceUnitTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductItemPriceBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent only supplies layout params; the explicit addView below attaches the root, and it
        // throws NullPointerException when attachToParent is true but parent is null.
        View root = inflater.inflate(LayoutIds.view_product_item_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemPriceBinding bind(@NonNull View rootView) {
        int id;
        // Each check breaks out with id naming the view just searched. If priceTextView is
        // missing, id equals ViewIds.priceTextView and priceUnitTextView is never looked up.
        missingId:
        {
            id = ViewIds.discountRateTextView;
            TextView discountRateTextView = ViewBindings.findChildViewById(rootView, id);
            if (discountRateTextView == null) {
                break missingId;
            }

            id = ViewIds.priceTextView;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = ViewIds.priceUnitTextView;
            TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceUnitTextView == null) {
                break missingId;
            }

            return new ProductItemPriceBinding((ConstraintLayout) rootView, discountRateTextView,
                    priceTextView, priceUnitTextView);
        }
        // getResourceName turns the numeric id into a package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
