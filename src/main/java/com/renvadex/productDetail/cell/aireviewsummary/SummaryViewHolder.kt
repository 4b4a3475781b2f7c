/*
 * Shows one AI review summary item as a title and its detail lines, at most two unless expanded.
 * The click listener is set once in init and reads the logger and area stored by the latest bind,
 * so a tap logs nothing until bind has run. A tap reports bindingAdapterPosition to onToggle, and
 * the expanded state is kept by the caller and passed back through bind.
 */
package com.renvadex.productDetail.cell.aireviewsummary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.AiReviewSummaryItemBinding
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.domain.model.AiReviewSummary
import com.renvadex.tracker.TrackingLog

class SummaryViewHolder(
    private val binding: AiReviewSummaryItemBinding,
    private val onToggle: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var logger: TrackerAdapter? = null
    private var logArea: String? = null

    init {
        binding.contentFrame.setOnClickListener { view ->
            logger?.logClick(view, TrackingLog("click.$logArea.ai_review"))
            onToggle(bindingAdapterPosition)
        }
    }

    fun bind(
        data: AiReviewSummary.Item,
        position: Int,
        isExpanded: Boolean,
        logger: TrackerAdapter?,
        logArea: String?
    ) {
        this.logger = logger
        this.logArea = logArea
        binding.summaryText.text = data.title

        // Non-string entries in detail are dropped.
        val lines = data.detail.mapNotNull { it as? String }
        val shown = if (isExpanded) lines else lines.take(COLLAPSED_LINES)
        // Rows are rebuilt on every bind, since a recycled holder still holds the previous item's
        // lines.
        binding.rootLayout.removeAllViews()
        shown.forEach { line ->
            binding.rootLayout.addView(TextView(binding.root.context).apply { text = line })
        }

        // Example: 3 lines collapsed show 2 plus the toggle and divider; with only 2 lines both
        // are hidden, since nothing is cut.
        val hasMore = lines.size > COLLAPSED_LINES
        binding.contentFrame.visibility = if (hasMore) View.VISIBLE else View.GONE
        binding.dividerView.visibility = if (hasMore && !isExpanded) View.VISIBLE else View.GONE
        binding.countText.text = if (isExpanded) "접기" else "더보기"
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
