/*
 * Wraps an inflated option list layout whose ConstraintLayout root holds a name header and a
 * RecyclerView. bind looks up both children by id, wraps the header in its own CurrentNameBinding
 * and only then builds the holder. Any missing child ends in a single NullPointerException that
 * names its id.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class OptionListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds a nested binding rather than a raw view, so the header's own children are reached
     * through it.
     */
    @NonNull
    public final CurrentNameBinding optionNameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public OptionListBinding(@NonNull ConstraintLayout root,
                             @NonNull CurrentNameBinding optionNameLayout, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.optionNameLayout = optionNameLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException when either child is missing. rootView must be a
     * ConstraintLayout, or the cast on return throws.
     */
    public static OptionListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labeled block leaves id holding the id whose lookup failed, which
        // lets the single throw below name it.
        missingId: {
            id = R.id.optionNameLayout;
            View optionNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionNameLayout == null) {
                break missingId;
            }
            // This runs before the recyclerView lookup, so the nested binding is built even on a
            // path that then throws because the list is missing.
            CurrentNameBinding binding_optionNameLayout = CurrentNameBinding.bind(optionNameLayout);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new OptionListBinding((ConstraintLayout) rootView, binding_optionNameLayout,
                    recyclerView);
        }
        // getResourceName returns the full form package:type/entry, so a missing list gives a
        // message ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
