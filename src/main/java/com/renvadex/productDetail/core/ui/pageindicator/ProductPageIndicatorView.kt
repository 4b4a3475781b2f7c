/*
 * Shows one dot per page in a horizontal RecyclerView, where each dot is a plain View with a
 * shared background and the current page is marked through the View's selected state. setPageCount
 * rebuilds the list with the first dot selected and stores the count. setCurrentPage rebuilds from
 * that stored count with the given index selected. The ListAdapter diffs dots by index, so a
 * change of page rebinds only the dots whose selected flag flipped. setPageCount must come first.
 */
package com.renvadex.productDetail.core.ui.pageindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.productDetail.core.ui.util.DiffCallback

/**
 * 페이지 인디케이터 RecyclerView
 *
 */
class ProductPageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Converts the dp constants to pixels: at density 2.0, ITEM_SIZE 6 gives 12 px dots and
     * ITEM_SPACING 3 gives a 6 px margin on each side.
     */
    private val density = resources.displayMetrics.density

    /**
     * Kept only so that setCurrentPage can rebuild a list of the right length.
     */
    private var pageCount = 0

    data class IndicatorItem(val index: Int, val isSelected: Boolean)

    init {
        /**
         * density is declared above this block, so it is already set here; toInt truncates, so 6 ×
         * 1.5 gives 9 px.
         */
        adapter = IndicatorAdapter(itemSize = (ITEM_SIZE * density).toInt(), itemSpacing = (ITEM_SPACING * density).toInt())
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /**
     * The cast holds only while the adapter set in init stays in place; assigning any other
     * adapter makes it throw.
     */
    private val indicatorAdapter get() = adapter as IndicatorAdapter

    /**
     * 현재 페이지 설정
     *
     * @param position 선택된 페이지 인덱스
     */
    fun setCurrentPage(position: Int) {
        // Builds from the last page count set, so it does nothing until a page count is set. A position
        // outside 0 until count leaves no dot selected.
        indicatorAdapter.submitList(List(pageCount) { IndicatorItem(it, it == position) })
    }

    /**
     * 페이지 개수 설정
     *
     * @param count 전체 페이지 수
     */
    fun setPageCount(count: Int) {
        // Selection always resets to the first dot, and a count of 0 gives an empty list.
        indicatorAdapter.submitList(List(count) { IndicatorItem(it, it == 0) })
        pageCount = count
    }

    /**
     * Dots count as the same item when their index matches, and as the same content when their
     * selected flag matches.
     */
    class IndicatorAdapter(val itemSize: Int, val itemSpacing: Int) :
        ListAdapter<IndicatorItem, IndicatorViewHolder>(
            DiffCallback(
                itemsSame = { old, new -> old.index == new.index },
                contentsSame = { old, new -> old.isSelected == new.isSelected }
            )
        ) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {

            return View(parent.context).apply {
                layoutParams = MarginLayoutParams(itemSize, itemSize).also {
                    // Both sides get the margin, so neighbouring dots sit twice itemSpacing apart.
                    it.rightMargin = itemSpacing
                    it.leftMargin = itemSpacing
                }
                setBackgroundResource(DrawableIds.bg_product_page_indicator)
            }.let {
                IndicatorViewHolder(it)
            }
        }

        override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: IndicatorItem) {
            // Only the selected state changes; how each state looks is left to the background set
            // at creation.
            itemView.isSelected = item.isSelected
        }
    }

    companion object {
        private const val ITEM_SIZE = 6
        private const val ITEM_SPACING = 3
    }
}
