/*
 * Returns the pager's adapter, creating it from the factory and attaching it only when none is
 * set, so later calls reuse the attached adapter instead of building another.
 */
package com.renvadex.productDetail.core.ui.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function0;

public final class ViewPager2Kt {
    public static final RecyclerView.Adapter getOrSetAdapter(ViewPager2 viewPager2, Function0 factory) {
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        if (adapter == null) {
            adapter = (RecyclerView.Adapter) factory.invoke();
            viewPager2.setAdapter(adapter);
        }
        return adapter;
    }
}
