package com.renvadex.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spaceSize pixels between the items of a list. edgeSize is added after the last item; with
 * withBoundary the first item gets spaceSize before it and the last one after it as well.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    val spaceSize: Int,
    val edgeSize: Int = 0,
    val withBoundary: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == state.itemCount - 1
        val before = if (position > 0 || withBoundary) spaceSize else 0
        val after = if (last) edgeSize + (if (withBoundary) spaceSize else 0) else 0
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) {
            outRect.top = before
            outRect.bottom = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
