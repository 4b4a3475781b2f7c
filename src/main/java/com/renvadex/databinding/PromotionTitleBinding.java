/*
 * Binds the promotion cap title cell: a PuiFrameLayout root holding a ConstraintLayout and a title
 * TextView, both required. The one-argument inflate forwards to the three-argument one with no
 * parent. That one inflates the layout, attaches it when asked, and calls bind, which looks the
 * two children up in order.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class PromotionTitleBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView title;

    public PromotionTitleBinding(@NonNull PuiFrameLayout rootView,
            @NonNull ConstraintLayout mainLayout, @NonNull TextView title) {
        this.root = rootView;
        this.mainLayout = mainLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the view is neither attached nor given layout parameters from a
     * parent.
     */
    public static PromotionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it.
     */
    public static PromotionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_cap_title_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * mainLayout is checked before title, so when both are missing only mainLayout is named.
     */
    public static PromotionTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The PuiFrameLayout cast applies only after both lookups succeed. Another root type
            // throws ClassCastException here.
            return new PromotionTitleBinding((PuiFrameLayout) rootView, mainLayout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
