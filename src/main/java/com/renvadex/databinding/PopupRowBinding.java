/*
 * Binds a popup row. inflate builds LayoutIds.cell_popup_row, and bind finds its dot image and its
 * text by id. A missing id throws a NullPointerException that names the first id not found. The
 * root must be a ConstraintLayout, and a returned binding always holds non-null references to both
 * children.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class PopupRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivDot;

    @NonNull
    public final AppCompatTextView tvText;

    public PopupRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivDot,
            @NonNull AppCompatTextView tvText) {
        this.rootView = rootView;
        this.ivDot = ivDot;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row: there is no parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately by addView, so bind always gets the row's own root rather
        // than the parent.
        View root = inflater.inflate(LayoutIds.cell_popup_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.ivDot;
            AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = ViewIds.tvText;
            // Checked only after ivDot was found, so when both views are missing the message names
            // ivDot.
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new PopupRowBinding((ConstraintLayout) rootView, ivDot, tvText);
        }
        // id still holds the lookup that failed, and getResourceName converts it into a readable
        // resource name for the exception text.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
