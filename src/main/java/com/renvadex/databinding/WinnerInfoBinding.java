/*
 * Binds a row whose root is the app's TouchEffectConstraintLayout holding four text views and one
 * image view. Both inflate overloads create the layout and pass the root to bind. bind resolves
 * the five children in alphabetical id order and throws NullPointerException carrying the resource
 * name of the first missing id. When every lookup succeeds, the binding holds direct references to
 * the root and all five children for callers to fill in.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class WinnerInfoBinding implements ViewBinding {
    @NonNull
    public final TouchEffectConstraintLayout rootView;

    @NonNull
    public final ImageView moreImageView;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView priceUnitTextView;

    @NonNull
    public final TextView subTextTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Stores the references as given with no checks; bind is the path that verifies each child
     * exists before calling this.
     */
    public WinnerInfoBinding(@NonNull TouchEffectConstraintLayout rootView,
            @NonNull ImageView moreImageView, @NonNull TextView priceTextView,
            @NonNull TextView priceUnitTextView, @NonNull TextView subTextTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.moreImageView = moreImageView;
        this.priceTextView = priceTextView;
        this.priceUnitTextView = priceUnitTextView;
        this.subTextTextView = subTextTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public TouchEffectConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Short form with no parent: the row is neither attached nor given layout params from a
     * parent.
     */
    public static WinnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WinnerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row root itself. A non-null parent
        // still shapes its layout params, and with attachToParent true a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.pcell_cell_catalog_winner_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if only titleTextView is missing, the four earlier lookups succeed, id was last set
     * to ViewIds.titleTextView, and the message names that resource.
     */
    public static WinnerInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = ViewIds.moreImageView;
            ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
            if (moreImageView == null) {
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

            id = ViewIds.subTextTextView;
            TextView subTextTextView = ViewBindings.findChildViewById(rootView, id);
            if (subTextTextView == null) {
                break missingId;
            }

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root cast comes only after all five children are found; a root of another type
            // throws ClassCastException rather than the missing-view exception.
            return new WinnerInfoBinding((TouchEffectConstraintLayout) rootView, moreImageView,
                    priceTextView, priceUnitTextView, subTextTextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
