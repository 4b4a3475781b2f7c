/*
 * Binds a rental guide area cell: a LinearLayout root with one title TextView. The one-argument
 * inflate builds a detached view with no parent, while the three-argument form can add the view to
 * a parent. Both forms end in bind, which requires the title child to exist.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RentalGuideAreaBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;

    @Override
    public final LinearLayout getRoot() {
        return this.root;
    }

    public RentalGuideAreaBinding(LinearLayout rootView, TextView title) {
        this.root = rootView;
        this.title = title;
    }

    /**
     * A missing title throws a NullPointerException naming its resource. A non-LinearLayout
     * root throws ClassCastException.
     */
    public static RentalGuideAreaBinding bind(View rootView) {
        int id = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new RentalGuideAreaBinding((LinearLayout) rootView, title);
    }

    public static RentalGuideAreaBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no layout params from a parent, and false keeps it
        // detached, so the caller must add it and may need to set its params.
        return inflate(inflater, null, false);
    }

    public static RentalGuideAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the cell root rather than the parent, which is
        // the view bind expects.
        View rootView = inflater.inflate(LayoutIds.pcell_cell_rental_guide_area, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
