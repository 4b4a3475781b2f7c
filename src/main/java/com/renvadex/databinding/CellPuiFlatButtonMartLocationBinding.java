/*
 * Binds the cell_pui_flat_button_mart_location layout: a PuiFrameLayout root with a GlideImageView
 * on the left, a title, and a right-side group made of a barrier, a button and a chevron. Callers
 * reach bind either directly or through one of two inflate overloads, the shorter of which passes
 * a null parent and no attachment. bind checks five ids in a fixed order and reports the first one
 * missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiFlatButtonMartLocationBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final GlideImageView leftImage;

    /**
     * A ConstraintLayout Barrier is a layout helper rather than a drawn view, yet bind still
     * requires it and fails if the id is absent.
     */
    @NonNull
    public final Barrier rightBarrier;

    @NonNull
    public final TextView rightButton;

    /**
     * The layout must declare an AppCompatImageView, or a subclass of it, under right_chevron,
     * because the generic lookup assigns the result with an implicit cast that throws otherwise.
     */
    @NonNull
    public final AppCompatImageView rightChevron;

    @NonNull
    public final TextView title;

    public CellPuiFlatButtonMartLocationBinding(@NonNull PuiFrameLayout rootView,
            @NonNull GlideImageView leftImage, @NonNull Barrier rightBarrier,
            @NonNull TextView rightButton, @NonNull AppCompatImageView rightChevron,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightBarrier = rightBarrier;
        this.rightButton = rightButton;
        this.rightChevron = rightChevron;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent, so the result has no parent-derived layout params.
     */
    public static CellPuiFlatButtonMartLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiFlatButtonMartLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_flat_button_mart_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiFlatButtonMartLocationBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that the exception path after the block knows
        // which view was being searched for when the break happened. For instance, finding
        // left_image and right_barrier but not right_button reports right_button.
        missingId: {
            id = ViewIds.left_image;
            GlideImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ViewIds.right_barrier;
            Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
            if (rightBarrier == null) {
                break missingId;
            }

            id = ViewIds.right_button;
            TextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ViewIds.right_chevron;
            AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new CellPuiFlatButtonMartLocationBinding((PuiFrameLayout) rootView, leftImage,
                    rightBarrier, rightButton, rightChevron, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
