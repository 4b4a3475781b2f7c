/*
 * Small RecyclerView helpers: turning off change animations, creating an adapter only once, and
 * scrolling an item to the horizontal center.
 */
package com.renvadex.productDetail.core.ui.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.jvm.functions.Function0;

public final class RecyclerViewKt {
    public static final void disableChangeAnimations(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator has the change-animation switch; with another animator or none,
        // the call has no effect.
        SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * The factory runs only when no adapter is set, so repeated calls keep the same adapter and
     * its state.
     */
    public static final RecyclerView.Adapter getOrSetAdapter(RecyclerView recyclerView, Function0 factory) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            adapter = (RecyclerView.Adapter) factory.invoke();
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    public static final void scrollToCenter(RecyclerView recyclerView, int position) {
        int width;
        View itemView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        // If the item is not laid out yet, its width counts as 0, so its left edge rather than its
        // center lands at the middle. Example: a 1000 px list and a 200 px item give offset 500 -
        // 100 = 400, placing the item from 400 to 600.
        if (linearLayoutManager != null && (itemView = linearLayoutManager.findViewByPosition(position)) != null) {
            width = itemView.getWidth();
        } else {
            width = 0;
        }
        int offset = (recyclerView.getWidth() / 2) - (width / 2);
        // With a layout manager that is not linear, nothing scrolls.
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
