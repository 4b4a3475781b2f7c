/*
 * Shows a vertical list of option models and pre-measures them so that all items inside a card can
 * share one size. showOptions reuses or installs an adapter, passes it one OptionCardSizes per
 * option, and then submits the options. The sizes list is built in the same order as the options
 * list. computePriceRanges measures with one off-screen OptionCardItemView: for each card it finds
 * the widest title, then the tallest item when bound with that width.
 */
package com.renvadex.productDetail.core.ui.option

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.ui.option.model.OptionCard
import com.renvadex.productDetail.core.ui.option.model.OptionCardSizes
import com.renvadex.productDetail.core.ui.option.model.OptionModel
import com.renvadex.productDetail.core.ui.option.viewholder.OptionCardItemView
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.view.decoration.ItemSpacingDecoration
import unnamed.getDpUnit
import unnamed.measureHeight

class OptionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val dpUnit = context.getDpUnit()

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, list changes are applied without animation.
        itemAnimator = null
        // Adds a 16 dp gap between items, converted with the device's dp unit.
        addItemDecoration(ItemSpacingDecoration(dpUnit * 16, false))
    }

    fun showOptions(options: List<OptionModel>, logger: TrackerAdapter?) {
        val adapter = getOrSetAdapter { OptionAdapter(logger) }
        // Sizes are handed over before the list is submitted, one entry per option at the same
        // index.
        adapter.setOptions(computePriceRanges(options))
        adapter.submitList(options)
    }

    private fun computePriceRanges(options: List<OptionModel>): List<OptionCardSizes> {
        // A single throwaway view is created on each call and reused for every measurement, so it
        // is never attached to the list.
        val view = OptionCardItemView(context)

        return options.map { model ->
            when (model) {
                is OptionCard -> {
                    // widest title among the card's items
                    val titleWidth = model.items.maxOf { view.measureTitleWidth(it.titleText) }

                    // For example, titles measuring 120 and 180 pixels give max = 180.
                    val titleSizes = OptionCardSizes(max = titleWidth)

                    // tallest item once bound with the shared title width
                    val option = model.items.maxOf { item ->
                        view.measureHeight {
                            // bind then applyLargestSizes, the same order as
                            // OptionAdapter2.onBindViewHolder, so the measured height matches a
                            // bound row.
                            it.bind(item)
                            it.applyLargestSizes(item, titleSizes)
                        }
                    }

                    // Carries the shared title width together with the tallest bound height, so
                    // each row of the card can be laid out with both.
                    OptionCardSizes(max = titleSizes.max, maxHeight = option)
                }
                else -> {
                    // Models that are not cards, such as OptionDropdown, get default sizes.
                    OptionCardSizes()
                }
            }
        }
    }
}
