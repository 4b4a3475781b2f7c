package com.renvadex.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing pixels between items: along a list, or in rows and columns for a grid. With includeEdge the outer
 * edges get the same spacing.
 */
class SpacingItemDecoration(val spacing: Int, val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val grid = parent.layoutManager as? GridLayoutManager
        if (grid == null) {
            // A plain list: the gap goes before each item along the list's orientation.
            val gap = if (position > 0 || includeEdge) spacing else 0
            if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) outRect.top = gap else outRect.left = gap
            return
        }
        val spanCount = grid.spanCount
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
