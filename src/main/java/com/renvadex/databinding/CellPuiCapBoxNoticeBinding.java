/*
 * Binds cell_pui_cap_box_notice to typed references for the PuiFrameLayout root, an ImageButton
 * and a title TextView. Both inflate overloads end in bind, which checks the button first and then
 * the title. It throws a NullPointerException naming whichever id is missing first.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * A view binding class for cell_pui_cap_box_notice.xml
 */
public final class CellPuiCapBoxNoticeBinding implements ViewBinding {
    /**
     * Typed as PuiFrameLayout, so getRoot gives callers that type without a cast.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final ImageButton button;
    @NonNull
    public final TextView title;

    public CellPuiCapBoxNoticeBinding(@NonNull PuiFrameLayout root,
                                      @NonNull ImageButton button,
                                      @NonNull TextView title) {
        this.root = root;
        this.button = button;
        this.title = title;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiCapBoxNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiCapBoxNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater gets parent only for layout params; attachment happens on the next lines,
        // and addView on a null parent throws NullPointerException when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_cap_box_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiCapBoxNoticeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.button;
            ImageButton button = ViewBindings.findChildViewById(rootView, id);
            // A null here means no view with this id was found under rootView; the break skips the
            // title lookup entirely.
            if (button == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All lookups passed; rootView must itself be a PuiFrameLayout, or the cast throws
            // ClassCastException.
            return new CellPuiCapBoxNoticeBinding((PuiFrameLayout) rootView, button, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
