/*
 * Binds a cell layout whose root is a PuiFrameLayout, exposing a slide container, an inner
 * ConstraintLayout, an index container and two index texts as final fields. Control runs from
 * inflate, which builds the cell_pui_billboard_mart_vertical layout, into bind. bind resolves the
 * five children in a fixed order and either builds the binding or throws naming the first missing
 * id. getRoot returns the same PuiFrameLayout that was given to bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiBillboardMartVerticalBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout root;
    @NonNull
    public final LinearLayout autoSlideContainer;
    @NonNull
    public final ConstraintLayout cellRoot;
    @NonNull
    public final LinearLayout imgIndexContainer;
    @NonNull
    public final TextView imgIndexCurrent;
    @NonNull
    public final TextView imgIndexMax;

    public CellPuiBillboardMartVerticalBinding(@NonNull PuiFrameLayout rootView, @NonNull LinearLayout autoSlideContainer,
            @NonNull ConstraintLayout cellRoot, @NonNull LinearLayout imgIndexContainer,
            @NonNull TextView imgIndexCurrent, @NonNull TextView imgIndexMax) {
        this.root = rootView;
        this.autoSlideContainer = autoSlideContainer;
        this.cellRoot = cellRoot;
        this.imgIndexContainer = imgIndexContainer;
        this.imgIndexCurrent = imgIndexCurrent;
        this.imgIndexMax = imgIndexMax;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiBillboardMartVerticalBinding inflate(@NonNull LayoutInflater inflater) {

        // Convenience form for callers that add the root to a container themselves, for example as
        // a list cell.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiBillboardMartVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root's layout attributes resolve against the parent
        // without adding it; with attachToParent true, parent must be non-null or addView throws.
        View view = inflater.inflate(LayoutIds.cell_pui_billboard_mart_vertical, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CellPuiBillboardMartVerticalBinding bind(@NonNull View view) {
        int id;
        // All five children are required: a null from any lookup breaks out to the error path with
        // id still holding that child's id, so a missing img_index_max is reported only after the
        // other four succeed.
        missingId:
        {
            id = ViewIds.auto_slide_container;
            LinearLayout autoSlideContainer = ViewBindings.findChildViewById(view, id);
            if (autoSlideContainer == null) {
                break missingId;
            }

            id = ViewIds.cellRoot;
            ConstraintLayout cellRoot = ViewBindings.findChildViewById(view, id);
            if (cellRoot == null) {
                break missingId;
            }

            id = ViewIds.img_index_container;
            LinearLayout imgIndexContainer = ViewBindings.findChildViewById(view, id);
            if (imgIndexContainer == null) {
                break missingId;
            }

            id = ViewIds.img_index_current;
            TextView imgIndexCurrent = ViewBindings.findChildViewById(view, id);
            if (imgIndexCurrent == null) {
                break missingId;
            }

            id = ViewIds.img_index_max;
            TextView imgIndexMax = ViewBindings.findChildViewById(view, id);
            if (imgIndexMax == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded; the root itself is cast to PuiFrameLayout
            // rather than found by id, so a root of another class throws a ClassCastException
            // here.
            return new CellPuiBillboardMartVerticalBinding((PuiFrameLayout) view, autoSlideContainer,
                    cellRoot, imgIndexContainer, imgIndexCurrent, imgIndexMax);
        }
        // getResourceName turns the numeric id back into its package:type/name form for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
