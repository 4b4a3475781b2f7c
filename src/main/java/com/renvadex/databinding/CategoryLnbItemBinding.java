/*
 * Gives typed access to the views of the category_lnb_item layout. inflate builds the layout and
 * passes its root to bind. bind finds the name, selected-name and indicator views by id and stops
 * at the first one that is absent, so a caller gets either a fully populated binding or an
 * exception naming the missing id.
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

public final class CategoryLnbItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView nameSelected;

    @NonNull
    public final View selectedIndicator;

    public CategoryLnbItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
            @NonNull TextView nameSelected, @NonNull View selectedIndicator) {
        this.rootView = rootView;
        this.name = name;
        this.nameSelected = nameSelected;
        this.selectedIndicator = selectedIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryLnbItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // params while the view stays unattached until the explicit addView below.
        View root = inflater.inflate(LayoutIds.category_lnb_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryLnbItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error code while id still
        // holds the id that was being searched for.
        missingId: {
            id = ViewIds.categoryName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ViewIds.categoryNameSelected;
            TextView nameSelected = ViewBindings.findChildViewById(rootView, id);
            if (nameSelected == null) {
                break missingId;
            }

            id = ViewIds.selected;
            View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndicator == null) {
                break missingId;
            }

            return new CategoryLnbItemBinding((ConstraintLayout) rootView, name, nameSelected,
                    selectedIndicator);
        }
        // Turns the int id into its resource name, a package:type/entry string, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
