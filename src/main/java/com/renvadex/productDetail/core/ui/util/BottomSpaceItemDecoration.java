/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset; the other
 * sides of the rectangle are left untouched.
 */
package com.renvadex.productDetail.core.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public BottomSpaceItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpacing;
    }
}
