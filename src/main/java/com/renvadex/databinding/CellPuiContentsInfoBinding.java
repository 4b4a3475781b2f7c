/*
 * Binds cell_pui_contents_info to typed references for its PuiFrameLayout root and the chevron
 * icon, content layout, info icon and title inside it. bind looks up the four children in order
 * and builds the binding, or throws a NullPointerException naming the first missing id. In a
 * binding made by bind, the root is exposed twice, as root and as frame, and both fields hold the
 * same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * A view binding class for cell_pui_contents_info.xml
 */
public final class CellPuiContentsInfoBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final ImageView chevronIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView infoIcon;
    /**
     * Not looked up by id: bind assigns rootView here as well as to root, so bindings made by bind
     * have frame == root.
     */
    @NonNull
    public final PuiFrameLayout frame;
    @NonNull
    public final TextView title;

    public CellPuiContentsInfoBinding(@NonNull PuiFrameLayout root,
                                      @NonNull ImageView chevronIcon,
                                      @NonNull ConstraintLayout contentLayout,
                                      @NonNull ImageView infoIcon,
                                      @NonNull PuiFrameLayout frame,
                                      @NonNull TextView title) {
        this.root = root;
        this.chevronIcon = chevronIcon;
        this.contentLayout = contentLayout;
        this.infoIcon = infoIcon;
        this.frame = frame;
        this.title = title;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiContentsInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent is used only for layout params; attaching is explicit below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiContentsInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.chevronIcon;
            ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
            if (chevronIcon == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.infoIcon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of the wrong type throws ClassCastException
            // only after chevronIcon, contentLayout and infoIcon were all found, and before title
            // is searched.
            PuiFrameLayout frame = (PuiFrameLayout) rootView;

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // frame is passed twice, filling both the root and the frame parameter with the same
            // view.
            return new CellPuiContentsInfoBinding(frame, chevronIcon,
                    contentLayout, infoIcon, frame, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
