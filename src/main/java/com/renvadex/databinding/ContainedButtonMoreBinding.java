/*
 * Gives typed access to the root and six child views of the cell_pui_contained_button_more layout.
 * inflate builds the view tree and passes its root to bind. bind finds each child by ID in a fixed
 * order and constructs the binding from them. bind also accepts a tree built elsewhere, as long as
 * its root is a PuiFrameLayout and all six IDs occur below it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class ContainedButtonMoreBinding implements ViewBinding {

    /**
     * The view handed to bind itself; getRoot returns it with its PuiFrameLayout type.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final TouchEffectConstraintLayout bgLayout;

    @NonNull
    public final AppCompatImageView container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topLine;

    @NonNull
    public final View topSpace;

    public ContainedButtonMoreBinding(
            @NonNull PuiFrameLayout rootView,
            @NonNull TouchEffectConstraintLayout bgLayout,
            @NonNull AppCompatImageView container,
            @NonNull AppCompatImageView icon,
            @NonNull TextView title,
            @NonNull View topLine,
            @NonNull View topSpace
    ) {
        this.root = rootView;
        this.bgLayout = bgLayout;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.topLine = topLine;
        this.topSpace = topSpace;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static ContainedButtonMoreBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so on a break it names exactly the view that was
        // absent.
        int id;
        // A break leaves this labeled block, skipping the return and reaching the message-building
        // lines below.
        missingId: {
            id = com.renvadex.ViewIds.bgLayout;
            // A view with this ID but a different class throws ClassCastException. Only an absent
            // view leads to the NullPointerException.
            TouchEffectConstraintLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.container;
            AppCompatImageView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.topLine;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.topSpace;
            View topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            // The root cast comes after all six lookups, so a missing child is reported first; a
            // root that is not a PuiFrameLayout throws ClassCastException here.
            return new ContainedButtonMoreBinding((PuiFrameLayout) rootView, bgLayout, container,
                    icon, title, topLine, topSpace);
        }
        // Example: with bgLayout, container and icon found but title absent, id holds title here,
        // and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ContainedButtonMoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, so parent only provides layout params for the root and
        // attachment is done by hand below.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_contained_button_more, parent,
                false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before bind runs, so it stays attached if bind throws.
        return bind(root);
    }
}
