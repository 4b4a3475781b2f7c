/*
 * Snaps the card title list to the nearest card when a scroll settles, unless the card adapter
 * reports that a smooth scroll is running.
 */
package com.renvadex.cell.each;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.ProductCardTitleScrollBinding;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final View view;


    public PagingScrollListener(View view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // The binding is redone on every state change to reach naviListView, and the listener acts
        // only when that list uses a CardAdapter.
        ProductCardTitleScrollBinding cellBinding = ProductCardTitleScrollBinding.bind(this.view);
        RecyclerView.Adapter adapter = cellBinding.naviListView.getAdapter();

        ProductCardTitleScrollCell.CardAdapter cardAdapter = (ProductCardTitleScrollCell.CardAdapter) ((adapter instanceof ProductCardTitleScrollCell.CardAdapter) ? adapter : null);
        if (cardAdapter != null) {

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (!cardAdapter.isSmoothScrolling()) {
                        ProductCardTitleScrollCell.Companion companion = ProductCardTitleScrollCell.Companion;
                        if (ProductCardTitleScrollCell.Companion.needsSnap(companion, recyclerView)) {
                            ProductCardTitleScrollCell.Companion.snapToNearest(companion, this.view);
                        }
                    }
                    break;

                // 1 is RecyclerView's dragging state: a user drag clears the adapter's
                // smooth-scrolling flag, so the idle state that follows can snap.
                case 1:
                    cardAdapter.setSmoothScrolling(false);
                    break;
            }
        }
    }

}
