package com.skplanet.skpad.benefit.presentation.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of the config's separator height (in pixels) above every feed row but the first.
 * A negative height, the config's default, uses the feed's standard spacing.
 */
class FeedDividerItemDecoration(
    private val feedConfig: FeedConfig,
    private val feedLinearLayoutManager: FeedLinearLayoutManager,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (feedLinearLayoutManager.getPosition(view) > 0) {
            outRect.top = if (feedConfig.separatorHeight >= 0) {
                feedConfig.separatorHeight
            } else {
                view.resources.getDimensionPixelSize(R.dimen.skpad_space_8)
            }
        }
    }
}
