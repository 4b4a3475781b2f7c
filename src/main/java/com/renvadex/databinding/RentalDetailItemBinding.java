/*
 * Binds a list item layout whose LinearLayout root carries a title and a description text view.
 * The inflate overloads produce the root and hand it to bind. bind checks the description first
 * and the title second, and throws NullPointerException with the resource name of the first one
 * missing. The root also serves as the container field, so rootView and container are the same
 * object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RentalDetailItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView rentalDetailItemDesc;

    @NonNull
    public final TextView rentalDetailItemTitle;

    public RentalDetailItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull AppCompatTextView rentalDetailItemDesc,
            @NonNull TextView rentalDetailItemTitle) {
        this.rootView = rootView;
        this.container = container;
        this.rentalDetailItemDesc = rentalDetailItemDesc;
        this.rentalDetailItemTitle = rentalDetailItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Short form with no parent: the item is neither attached nor given layout params from a
     * parent.
     */
    public static RentalDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation so bind receives the item root; a null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.pcell_cell_rental_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RentalDetailItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before a missing child can be reported.
            LinearLayout container = (LinearLayout) rootView;

            id = ViewIds.rental_detail_item_desc;
            AppCompatTextView rentalDetailItemDesc = ViewBindings.findChildViewById(rootView, id);
            if (rentalDetailItemDesc == null) {
                break missingId;
            }

            // Reached only when the description exists; with both children absent the message
            // names rental_detail_item_desc, not the title.
            id = ViewIds.rental_detail_item_title;
            TextView rentalDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (rentalDetailItemTitle == null) {
                break missingId;
            }

            return new RentalDetailItemBinding((LinearLayout) rootView, container,
                    rentalDetailItemDesc, rentalDetailItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
