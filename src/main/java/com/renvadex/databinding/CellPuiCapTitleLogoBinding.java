/*
 * Binds a cell layout with a logo image, a title, a right chevron, a divider and a spacer, and
 * exposes each as a typed final field. Callers either use an inflate overload, which always ends
 * in bind, or call bind on a view inflated elsewhere. bind looks up each child by id in a fixed
 * order and builds the binding only when all five are found; otherwise it throws, naming the first
 * absent id. getRoot hands back the PuiFrameLayout root so the caller can attach or reuse it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CellPuiCapTitleLogoBinding implements ViewBinding {
    /**
     * Outermost view of the layout and the value getRoot returns; every other field is a
     * descendant of it.
     */
    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final GlideImageView capTitleLogoImage;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView rightChevron;
    @NonNull
    public final View spacer;
    @NonNull
    public final EllipsizeNoneTextView title;

    public CellPuiCapTitleLogoBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView capTitleLogoImage, @NonNull View divider, @NonNull AppCompatImageView rightChevron, @NonNull View spacer, @NonNull EllipsizeNoneTextView title) {
        this.rootView = rootView;
        this.capTitleLogoImage = capTitleLogoImage;
        this.divider = divider;
        this.rightChevron = rightChevron;
        this.spacer = spacer;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiCapTitleLogoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiCapTitleLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attaching is
        // always left to the next step. So attachToParent true needs a non-null parent, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.cell_pui_cap_title_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiCapTitleLogoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. On a break, id holds the first id that
        // was not found, and the message below names it.
        missingId:
        {
            id = R.id.cap_title_logo_image;
            GlideImageView capTitleLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (capTitleLogoImage == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.right_chevron;
            AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.title;
            EllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the view passed to bind is the layout's PuiFrameLayout root; any
            // other type throws ClassCastException here.
            return new CellPuiCapTitleLogoBinding((PuiFrameLayout) rootView, capTitleLogoImage, divider, rightChevron, spacer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
