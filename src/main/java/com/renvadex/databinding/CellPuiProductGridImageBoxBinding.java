/*
 * Binds the cell_pui_product_grid_image_box layout to typed fields: five ImageViews, one
 * LinearLayout and an InfiniteViewPager under a PuiFrameLayout root. inflate creates the layout
 * and hands it to bind. bind looks up the seven children in declaration order and builds the
 * binding only when all of them exist; otherwise it throws, naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfiniteViewPager;

public final class CellPuiProductGridImageBoxBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ImageView dot01;

    @NonNull
    public final ImageView dot02;

    @NonNull
    public final ImageView dot03;

    @NonNull
    public final ImageView dot04;

    @NonNull
    public final ImageView dot05;

    @NonNull
    public final LinearLayout dotContainer;

    @NonNull
    public final InfiniteViewPager viewPager;

    public CellPuiProductGridImageBoxBinding(@NonNull PuiFrameLayout rootView,
            @NonNull ImageView dot01, @NonNull ImageView dot02, @NonNull ImageView dot03,
            @NonNull ImageView dot04, @NonNull ImageView dot05,
            @NonNull LinearLayout dotContainer, @NonNull InfiniteViewPager viewPager) {
        this.rootView = rootView;
        this.dot01 = dot01;
        this.dot02 = dot02;
        this.dot03 = dot03;
        this.dot04 = dot04;
        this.dot05 = dot05;
        this.dotContainer = dotContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching. It never reaches addView, so it cannot
     * fail on a null parent, but the root gets no layout parameters from a parent.
     */
    public static CellPuiProductGridImageBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiProductGridImageBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root even when parent is
        // given. Attaching happens below and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.cell_pui_product_grid_image_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiProductGridImageBoxBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // A break leaves id set to the failing lookup. For example, if only dot04 is missing,
        // dot01 to dot03 are found and discarded, dot05 is never looked up, and the message names
        // the resource behind ViewIds.dot04.
        missingId: {
            id = ViewIds.dot01;
            ImageView dot01 = ViewBindings.findChildViewById(rootView, id);
            if (dot01 == null) {
                break missingId;
            }

            id = ViewIds.dot02;
            ImageView dot02 = ViewBindings.findChildViewById(rootView, id);
            if (dot02 == null) {
                break missingId;
            }

            id = ViewIds.dot03;
            ImageView dot03 = ViewBindings.findChildViewById(rootView, id);
            if (dot03 == null) {
                break missingId;
            }

            id = ViewIds.dot04;
            ImageView dot04 = ViewBindings.findChildViewById(rootView, id);
            if (dot04 == null) {
                break missingId;
            }

            id = ViewIds.dot05;
            ImageView dot05 = ViewBindings.findChildViewById(rootView, id);
            if (dot05 == null) {
                break missingId;
            }

            // The field is dotContainer, but the id constant is dot_container; the lookup uses the
            // constant as written.
            id = ViewIds.dot_container;
            LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotContainer == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            InfiniteViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // PuiFrameLayout fails here with a ClassCastException.
            return new CellPuiProductGridImageBoxBinding((PuiFrameLayout) rootView, dot01, dot02,
                    dot03, dot04, dot05, dotContainer, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
