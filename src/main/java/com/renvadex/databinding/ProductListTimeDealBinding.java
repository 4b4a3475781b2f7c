/*
 * Binds the time-deal cell, whose PuiFrameLayout root holds an IndicatorView and an
 * AutoSlideViewPager. The one-argument inflate delegates to the three-argument form with no parent
 * and no attach. That form inflates cell_pui_productlist_timedeal and passes the root to bind.
 * bind finds the indicator first, then the pager, and throws naming the id it was trying when a
 * lookup returned null.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.IndicatorView;
import com.renvadex.view.pager.AutoSlideViewPager;

public final class ProductListTimeDealBinding implements ViewBinding {
    public final PuiFrameLayout rootView;

    public final IndicatorView indicator;

    public final AutoSlideViewPager viewpager;

    public ProductListTimeDealBinding(PuiFrameLayout puiFrameLayout, IndicatorView indicatorView, AutoSlideViewPager autoSlideViewPager) {
        this.rootView = puiFrameLayout;
        this.indicator = indicatorView;
        this.viewpager = autoSlideViewPager;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    public static ProductListTimeDealBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root gets no parent-derived layout params, and because z is
        // false, addView is never reached on the null group.
        return inflate(layoutInflater, null, false);
    }

    public static ProductListTimeDealBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps the return value as the inflated root rather than the parent, which
        // is what bind expects. A true z needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_productlist_timedeal, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ProductListTimeDealBinding bind(@NonNull View view) {

        int id = ViewIds.indicator;
        IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(view, id);

        if (indicatorView != null) {
            id = ViewIds.viewpager;
            AutoSlideViewPager autoSlideViewPager = (AutoSlideViewPager) ViewBindings.findChildViewById(view, id);

            if (autoSlideViewPager != null) {

                return new ProductListTimeDealBinding((PuiFrameLayout) view, indicatorView, autoSlideViewPager);
            }
        }
        // id is reassigned before the pager lookup, so a missing pager reports ViewIds.viewpager
        // and not the indicator id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
