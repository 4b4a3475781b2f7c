/*
 * Shows the summary texts and remembers which rows are expanded, keyed by position. Each view
 * holder reports taps through a callback that toggles that position and redraws the row. render
 * supplies the list through submitList and the tracking context through updateLogContext. Each
 * bind then passes the item, its expanded flag, the logger and the area on to
 * SummaryViewHolder.bind.
 */
package com.renvadex.productDetail.cell.aireviewsummary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.AiReviewSummaryItemBinding
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.domain.model.AiReviewSummary

class SummaryAdapter : RecyclerView.Adapter<SummaryViewHolder>() {

    private var items: List<AiReviewSummary.Item> = emptyList()
    /**
     * Keyed by index, not item identity, so after a new list the same index stays expanded even if
     * it now holds a different text.
     */
    private val expandedPositions = mutableSetOf<Int>()
    private var logger: TrackerAdapter? = null
    private var logArea: String? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SummaryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = AiReviewSummaryItemBinding.inflate(inflater, parent, false)
        // The holder passes its current position; stale or out-of-range positions are ignored, so
        // a tap during a list change does nothing.
        return SummaryViewHolder(viewBinding) { position ->
            // 펼침 상태 토글
            if (position == RecyclerView.NO_POSITION || position !in items.indices) {
                return@SummaryViewHolder
            }
            if (position in expandedPositions) {
                expandedPositions.remove(position)
            } else {
                expandedPositions.add(position)
            }
            notifyItemChangedSafely(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: SummaryViewHolder,
        position: Int
    ) {
        // Guards against a bind for a position the current list no longer has.
        if (position !in items.indices) return
        holder.bind(
            data = items[position],
            position = position,
            isExpanded = position in expandedPositions,
            logger = logger,
            logArea = logArea
        )
    }

    fun submitList(newItems: List<AiReviewSummary.Item>) {
        items = newItems
        // Drops expanded indices past the new list's end; for example, {0, 4} with a 3-item list
        // becomes {0}.
        expandedPositions.retainAll(newItems.indices.toSet())
        // Rebinds every row, since old and new lists are not compared item by item.
        notifyDataSetChanged()
    }

    /**
     * Only stores the values; rows already bound keep the old ones until their next bind.
     */
    fun updateLogContext(logger: TrackerAdapter?, logArea: String?) {
        this.logger = logger
        this.logArea = logArea
    }

    private fun notifyItemChangedSafely(position: Int) {
        // Skips the notification when the position no longer falls within the current list.
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }
}
