/*
 * Binds the option list fragment layout: a fold button, a recycler view and a nested retry binding
 * for the no-network view, under a ConstraintLayout root. inflate loads
 * LayoutIds.fragment_option_list and passes the root to bind. bind checks the three ids in order
 * and wraps the noNetworkView view with RetryBinding.bind. A returned instance has every field
 * set, and a missing id ends in an exception that names it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class OptionListFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView foldButton;

    /**
     * Holds a RetryBinding built from the included view, not the view itself; its root and
     * children are reached through that binding.
     */
    @NonNull
    public final RetryBinding noNetworkView;

    @NonNull
    public final RecyclerView recyclerView;

    public OptionListFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView foldButton, @NonNull RetryBinding noNetworkView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.foldButton = foldButton;
        this.noNetworkView = noNetworkView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the call returns the layout root; a given parent still supplies
        // layout params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_option_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionListFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.foldButton;
            AppCompatTextView foldButton = ViewBindings.findChildViewById(rootView, id);
            if (foldButton == null) {
                break missingId;
            }

            id = ViewIds.noNetworkView;
            // Typed as View because only its presence is tested here; RetryBinding.bind finds its
            // inner views next.
            View noNetworkView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkView == null) {
                break missingId;
            }
            // This runs before recyclerView is looked up, so a failure inside the nested bind is
            // raised before a missing recyclerView would be.
            RetryBinding binding_noNetworkView = RetryBinding.bind(noNetworkView);

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new OptionListFragmentBinding((ConstraintLayout) rootView, foldButton, binding_noNetworkView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
