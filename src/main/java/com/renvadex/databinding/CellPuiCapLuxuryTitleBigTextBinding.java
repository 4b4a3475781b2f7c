/*
 * Binds the cell_pui_cap_luxury_title_big_text layout, giving fields for its ad badge, end
 * barrier, right chevron, subtitle and title under a PuiFrameLayout root. The inflate methods feed
 * into bind, the only place the fields are resolved. bind checks the five ids in a fixed order and
 * either constructs the binding with all of them or throws naming the first absent one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiCapLuxuryTitleBigTextBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ImageView adBadge;

    /**
     * The Barrier is a ConstraintLayout helper, but it is found by id like any other child, so its
     * absence also makes bind fail.
     */
    @NonNull
    public final Barrier endBarrier;

    @NonNull
    public final ImageView rightChevron;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    public CellPuiCapLuxuryTitleBigTextBinding(@NonNull PuiFrameLayout rootView,
            @NonNull ImageView adBadge, @NonNull Barrier endBarrier,
            @NonNull ImageView rightChevron, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.adBadge = adBadge;
        this.endBarrier = endBarrier;
        this.rightChevron = rightChevron;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for callers without a parent; it is equivalent to inflate(inflater, null,
     * false).
     */
    public static CellPuiCapLuxuryTitleBigTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiCapLuxuryTitleBigTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_cap_luxury_title_big_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiCapLuxuryTitleBigTextBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id in id before looking it up. When a lookup returns null, the
        // break leaves id naming that exact view: for example right_chevron, if the badge and
        // barrier were found but the chevron was not.
        missingId: {
            id = ViewIds.ad_badge;
            ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
            if (adBadge == null) {
                break missingId;
            }

            id = ViewIds.end_barrier;
            Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }

            id = ViewIds.right_chevron;
            ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron == null) {
                break missingId;
            }

            id = ViewIds.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, which matches the field order, so swapping
            // the two TextViews or the two ImageViews would still compile but wire the wrong views
            // to the fields.
            return new CellPuiCapLuxuryTitleBigTextBinding((PuiFrameLayout) rootView, adBadge,
                    endBarrier, rightChevron, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
