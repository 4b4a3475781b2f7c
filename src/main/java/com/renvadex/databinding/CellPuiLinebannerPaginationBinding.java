/*
 * Binds a line banner cell that pairs an auto-sliding view pager with a page indicator under a
 * PuiFrameLayout root. inflate creates the view from its layout resource and hands it to bind.
 * bind requires both children and throws NullPointerException naming the first one absent. The
 * binding only holds references; nothing here connects the pager to the indicator.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.IndicatorView;
import com.renvadex.view.pager.AutoSlideViewPager;

final public class CellPuiLinebannerPaginationBinding implements ViewBinding {
    public static CellPuiLinebannerPaginationBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The indicator is checked before the pager, so if both are absent ViewIds.indicator
            // is the one reported.
            id = ViewIds.indicator;
            IndicatorView indicator = (IndicatorView) ViewBindings.findChildViewById(view, id);
            if (indicator == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            AutoSlideViewPager viewPager = (AutoSlideViewPager) ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root itself is cast; other root types raise ClassCastException.
            return new CellPuiLinebannerPaginationBinding((PuiFrameLayout) view, indicator, viewPager);
        }

        // id holds the failed lookup, which the NullPointerException names.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiLinebannerPaginationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the view is created detached and without parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static CellPuiLinebannerPaginationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // When z is true, root must be non-null because it is passed to addView.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_linebanner_pagination, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    public final PuiFrameLayout root;

    public final IndicatorView indicator;

    public final AutoSlideViewPager viewPager;

    public CellPuiLinebannerPaginationBinding(PuiFrameLayout rootView, IndicatorView indicator, AutoSlideViewPager viewPager) {
        this.root = rootView;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
}
