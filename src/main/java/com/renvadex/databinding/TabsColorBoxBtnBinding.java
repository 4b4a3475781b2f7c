/*
 * Binds a tabs cell whose PuiFrameLayout root wraps a single LinearLayout container. inflate
 * creates cell_pui_tabs_color_boxbtn and hands the root to bind. bind checks only that one child,
 * so a binding exists exactly when the container id is present.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class TabsColorBoxBtnBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    public TabsColorBoxBtnBinding(@NonNull PuiFrameLayout puiFrameLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = puiFrameLayout;
        this.container = linearLayout;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    public static TabsColorBoxBtnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent gives the root matching layout params, and false keeps the return value as the
     * root for bind. A true z requires a non-null viewGroup, since addView is called on it.
     */
    public static TabsColorBoxBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_tabs_color_boxbtn, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TabsColorBoxBtnBinding bind(@NonNull View view) {
        int i =  ViewIds.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            // The root must be a PuiFrameLayout, or this cast throws a ClassCastException after
            // the container was found.
            return new TabsColorBoxBtnBinding((PuiFrameLayout) view, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
