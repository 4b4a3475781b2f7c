/*
 * Adds spacing around RecyclerView items, choosing the rule in getItemOffsets by layout manager
 * type. Grid and staggered layouts share applyOffsets, which splits one spacing value between
 * neighbouring cells. Linear layouts put spacing on the leading side of each item after the first.
 * includeEdge decides whether outer edges get spacing as well as the gaps between items.
 */
package com.renvadex.review.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final boolean includeEdge;

    public final int spacing;

    /**
     * Orientation 0 is horizontal and 1 vertical, as in LinearLayoutManager. Without edges each
     * gap equals spacing, given by the later item's leading side. With edges every item also gets
     * trailing and cross-axis spacing, and the first item gets a leading one.
     */
    public final void applyLinearOffsets(LinearLayoutManager manager, Rect outRect, int itemPosition) {
        switch(manager.getOrientation()) {
            case 0:
                if (this.includeEdge) {
                    // A position below 1 also covers -1, which getChildAdapterPosition returns for
                    // a view with no adapter position.
                    if (itemPosition < 1) {
                        outRect.left = this.spacing;
                    }

                    outRect.top = outRect.bottom = outRect.right = this.spacing;
                } else if (itemPosition >= 1) {
                    outRect.left = this.spacing;
                }
                break;
            case 1:
                if (this.includeEdge) {

                    if (itemPosition < 1) {
                        outRect.top = this.spacing;
                    }
                    outRect.left = this.spacing;
                    outRect.right = this.spacing;
                    outRect.bottom = this.spacing;
                } else if (itemPosition >= 1) {
                    outRect.top = this.spacing;
                }
                break;
        }
    }

    public final void applyGridOffsets(@NotNull GridLayoutManager layoutManager, Rect outRect, int itemPosition) {

        int spanCount = layoutManager.getSpanCount();
        // Column is position modulo span count, which assumes every item spans one cell; with
        // spanCount 3, position 7 is column 1.
        int column = itemPosition % spanCount;
        applyOffsets(layoutManager.getOrientation(), outRect, column, spanCount, itemPosition);
    }

    /**
     * Each cell's two span-axis sides are cut from spacing so that adjacent cells sum to spacing.
     * With includeEdge, spacing 12 and 3 spans, columns 0, 1 and 2 get 12/4, 8/8 and 4/12; without
     * it they get 0/8, 4/4 and 8/0. Integer division keeps these sums, since each gap adds and
     * subtracts the same k*spacing/spanCount term.
     */
    public final void applyOffsets(int orientation, Rect outRect, int column, int spanCount, int itemPosition) {
        switch (orientation) {
            case 0:
                if (this.includeEdge) {
                    outRect.top = this.spacing - column* this.spacing / spanCount;
                    outRect.bottom = (column + 1)* this.spacing / spanCount;
                    // Items with position below spanCount form the first line, so only they get
                    // leading-edge spacing.
                    if (itemPosition < spanCount) {
                        outRect.left = this.spacing;
                    }

                    outRect.right = this.spacing;
                } else {
                    outRect.top = column* this.spacing / spanCount;
                    outRect.bottom = this.spacing - (column + 1)* this.spacing / spanCount;
                    if (itemPosition >= spanCount) {
                        outRect.left = this.spacing;
                    }

                }
                break;
            case 1:
                if (this.includeEdge) {
                    outRect.left = this.spacing - column* this.spacing / spanCount;
                    outRect.right = (column + 1)* this.spacing / spanCount;
                    if (itemPosition < spanCount) {
                        outRect.top = this.spacing;
                    }
                    outRect.bottom = this.spacing;
                } else {
                    outRect.left = column* this.spacing / spanCount;
                    outRect.right = this.spacing - (column + 1)* this.spacing / spanCount;
                    if (itemPosition >= spanCount) {
                        outRect.top = this.spacing;
                    }

                }
        }

    }

    public final void applyStaggeredOffsets(@NotNull StaggeredGridLayoutManager layoutManager, @NotNull View view, Rect outRect, int itemPosition) {

        int spanCount = layoutManager.getSpanCount();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Staggered items are not placed by position, so the span index comes from the layout
        // params the manager assigned.
        int column = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        applyOffsets(layoutManager.getOrientation(), outRect, column, spanCount, itemPosition);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        outRect.getClass();
        view.getClass();
        parent.getClass();
        state.getClass();
        // The base call sets outRect to zero, so any side a branch does not assign gets no
        // spacing.
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // case; other layout managers get zero offsets.
        if (layoutManager instanceof GridLayoutManager) {
            this.applyGridOffsets((GridLayoutManager) layoutManager, outRect, itemPosition);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.applyStaggeredOffsets((StaggeredGridLayoutManager) layoutManager, view, outRect, itemPosition);
        } else if (layoutManager instanceof LinearLayoutManager) {
            this.applyLinearOffsets((LinearLayoutManager) layoutManager, outRect, itemPosition);
        }

    }

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        super();
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
