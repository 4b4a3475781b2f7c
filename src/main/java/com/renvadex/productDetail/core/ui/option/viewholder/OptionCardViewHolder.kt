/*
 * Binds an OptionCard into a card with an optional title and subtitle above a nested RecyclerView
 * of options. Spacing and animation are set up once, in init. Each bind reuses or builds an
 * OptionAdapter, pushes the holder's state into it, submits the card's items, and restores the
 * saved scroll position once the list has been applied.
 */
package com.renvadex.productDetail.core.ui.option.viewholder

import DimensionUtils
import android.view.View
import androidx.core.view.isVisible
import com.renvadex.databinding.OptionCardBinding
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.ui.option.OptionAdapter
import com.renvadex.productDetail.core.ui.option.model.OptionCard
import com.renvadex.productDetail.core.ui.option.model.OptionCardState
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder
import com.renvadex.productDetail.core.ui.util.getOrCreateAdapter
import com.renvadex.productDetail.core.ui.util.scrollTo
import com.renvadex.util.runIfVisible
import com.renvadex.view.decoration.SpacingItemDecoration

internal class OptionCardViewHolder(
    itemView: View,
    private val analytics: AnalyticsLogger?,
) : TypedViewHolder(itemView) {

    private val binding = OptionCardBinding.bind(itemView)

    /**
     * Reaches the adapter only through updateState inside bindItem, so assigning a new value shows
     * after the next bind.
     */
    var state: OptionCardState = OptionCardState()

    init {
        binding.recyclerView.apply {
            // With no item animator, rebinding a new list swaps rows without change animations.
            itemAnimator = null
            // Spacing is eight spacing units, so a unit of 2 gives 16. The decoration is added
            // here rather than in bind because a recycled holder would otherwise stack one more
            // decoration on every bind.
            val spacing = DimensionUtils.spacingUnit(itemView.context) * 8
            addItemDecoration(SpacingItemDecoration(spacing, false))
        }
    }

    override fun bind(o: Any) {
        bindItem(o as OptionCard)
    }

    fun bindItem(item: OptionCard) {
        // The whole header hides on an empty title, so a subtitle alone is never shown.
        binding.titleBinding.root.isVisible = item.title.isNotEmpty()
        binding.titleBinding.title.runIfVisible(item.title.isNotEmpty()) {
            text = item.title
        }
        binding.titleBinding.subtitle.runIfVisible(item.subtitle.isNotEmpty()) {
            text = item.subtitle
        }

        val adapter = binding.recyclerView.getOrCreateAdapter {
            OptionAdapter(analytics)
        }
        // State goes in before submitList so rows bound from the new list already see it.
        adapter.updateState(state)
        adapter.submitList(item.items) {
            // Runs in the commit callback, so the position refers to the newly submitted list.
            scrollTo(item)
        }
    }

    private fun scrollTo(item: OptionCard) {
        // A null position leaves the current scroll offset as it is.
        item.scrollPosition?.let { position ->
            binding.recyclerView.scrollTo(position.toInt())
        }
    }
}
