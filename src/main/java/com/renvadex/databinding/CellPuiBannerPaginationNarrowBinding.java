/*
 * Binds the cell_pui_banner_pagination_narrow layout: a PuiFrameLayout root holding an
 * InfiniteViewPager and an IndicatorView. The one-argument inflate delegates to the three-argument
 * form with no parent. That form inflates, optionally attaches and calls bind. bind resolves the
 * pager first, then the indicator, and throws naming whichever is absent first.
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
import com.renvadex.view.pager.InfiniteViewPager;

public final class CellPuiBannerPaginationNarrowBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final InfiniteViewPager bannerPager;

    @NonNull
    public final IndicatorView indicator;

    public CellPuiBannerPaginationNarrowBinding(@NonNull PuiFrameLayout rootView,
            @NonNull InfiniteViewPager bannerPager, @NonNull IndicatorView indicator) {
        this.rootView = rootView;
        this.bannerPager = bannerPager;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflated root gets no parent-generated layout params and is never
     * attached.
     */
    public static CellPuiBannerPaginationNarrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiBannerPaginationNarrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_banner_pagination_narrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiBannerPaginationNarrowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order, so if both views are absent the pager's id is the one
            // reported because it is checked first.
            id = ViewIds.bannerPaginationViewPager;
            InfiniteViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerPager == null) {
                break missingId;
            }

            id = ViewIds.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a PuiFrameLayout; any other root type
            // throws ClassCastException here.
            return new CellPuiBannerPaginationNarrowBinding((PuiFrameLayout) rootView, bannerPager,
                    indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
