/*
 * Binds the cell_popup_frame layout to typed references for its ConstraintLayout root, a
 * LinearLayoutCompat content area and a title TextView. inflate creates the view tree and passes
 * it to bind, which finds both children or throws a NullPointerException naming the first missing
 * id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * A view binding class for cell_popup_frame.xml
 */
public final class CellPopupFrameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayoutCompat loContents;
    @NonNull
    public final TextView tvTitle;

    public CellPopupFrameBinding(@NonNull ConstraintLayout root,
                                 @NonNull LinearLayoutCompat loContents,
                                 @NonNull TextView tvTitle) {
        this.root = root;
        this.loContents = loContents;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPopupFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that inflates detached: with no parent, the root gets no
        // parent-derived layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPopupFrameBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_popup_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPopupFrameBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it names the child whose lookup
        // failed; loContents is checked before tvTitle.
        int id;
        missingId:
        {
            id = ViewIds.loContents;
            LinearLayoutCompat loContents = ViewBindings.findChildViewById(rootView, id);
            if (loContents == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast, not looked up: bind expects rootView itself to be the layout's
            // ConstraintLayout, and any other type throws ClassCastException.
            return new CellPopupFrameBinding((ConstraintLayout) rootView, loContents, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
