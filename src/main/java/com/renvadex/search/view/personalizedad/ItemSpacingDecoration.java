/*
 * Adds a right gap of spacing pixels after every RecyclerView item except the last, for a
 * horizontal row of items.
 */
package com.renvadex.search.view.personalizedad;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offset at all.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // no spacing after the last item
        if (itemPosition < (state.getItemCount() - 1)) {
            outRect.right = spacing;
        }
    }
}
