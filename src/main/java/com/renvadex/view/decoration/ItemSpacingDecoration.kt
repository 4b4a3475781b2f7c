package com.renvadex.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing pixels between the items of a list, along its orientation. With useStartPadding
 * the first item also gets the gap before it.
 */
class ItemSpacingDecoration(val spacing: Int, val useStartPadding: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0 && !useStartPadding) return
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        if (vertical) outRect.top = spacing else outRect.left = spacing
    }
}
