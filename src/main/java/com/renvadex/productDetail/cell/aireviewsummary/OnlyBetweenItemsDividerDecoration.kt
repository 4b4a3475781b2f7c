/*
 * Leaves space below every list item except the last and draws the divider drawable inside that
 * space after a dp margin. getItemOffsets and onDraw use the same position rule and the same
 * dp-to-pixel conversion. As a result, the line drawn always falls inside the gap that was
 * reserved.
 */
package com.renvadex.productDetail.cell.aireviewsummary

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class OnlyBetweenItemsDividerDecoration(
    private val dividerDrawable: Drawable?,
    private val marginDp: Int = 12
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        // With 3 items, positions 0 and 1 get a bottom gap and position 2 gets none; a child with
        // no adapter position, such as one being removed, also gets none.
        if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
            // 마지막 아이템이거나 유효하지 않은 경우 하단 여백 제거
            outRect.set(0, 0, 0, 0)
        } else {
            // 12 dp at density 2.75 gives 33 px; with a 1 px drawable the bottom gap becomes 34
            // px. toInt truncates any fraction.
            val margin = (marginDp * parent.context.resources.displayMetrics.density).toInt()
            val drawableHeight = dividerDrawable?.intrinsicHeight ?: 0
            outRect.set(0, 0, 0, margin + drawableHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = dividerDrawable ?: return
        val childCount = parent.childCount
        val itemCount = parent.adapter?.itemCount ?: 0

        // 아이템이 2개 이상일 때만 구분선을 그린다.
        if (itemCount <= 1) return

        // The divider spans the list's width between its left and right padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val marginPx = (marginDp * parent.context.resources.displayMetrics.density).toInt()

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
                // Children whose layout params carry no margins are skipped and get no line.
                val params = child.layoutParams as? ViewGroup.MarginLayoutParams ?: continue
                // The line starts below the child's bottom margin plus the margin gap, so it fills
                // the last drawable-height pixels of the reserved space.
                val top = child.bottom + params.bottomMargin + marginPx
                val bottom = top + drawable.intrinsicHeight
                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
            }
        }
    }
}
