/*
 * Binds a list of OptionCardItem values into OptionCardItemView rows. Every row is bound with its
 * item and then sized against one shared OptionCardSizes value. List diffing treats two items as
 * the same row when their imageUrl matches and as unchanged only when the whole item is equal.
 * setSelectedPriceRange only stores the sizes, so rows that are already bound keep the old sizes
 * until they are bound again.
 */
package com.renvadex.productDetail.core.ui.option

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.ui.option.model.OptionCardItem
import com.renvadex.productDetail.core.ui.option.model.OptionCardSizes
import com.renvadex.productDetail.core.ui.option.viewholder.OptionCardItemView

class OptionAdapter2(
    private val logger: TrackerAdapter?
) : ListAdapter<OptionCardItem, OptionAdapter2.OptionViewHolder>(OptionCardItemDiff) {

    class OptionViewHolder(itemView: OptionCardItemView) : RecyclerView.ViewHolder(itemView)

    /**
     * Stays at the default sizes until setSelectedPriceRange is called, and every row reads this
     * one value.
     */
    private var selectedPriceRange: OptionCardSizes = OptionCardSizes()

    fun setSelectedPriceRange(range: OptionCardSizes) {
        selectedPriceRange = range
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates an OptionCardItemView.
        val view = holder.itemView as OptionCardItemView
        view.bind(getItem(position), position)
        // Runs after bind so that the shared sizes are applied on top of the item's own content.
        view.applyLargestSizes(getItem(position), selectedPriceRange)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // Each new row gets the adapter's logger, which may be null.
        return OptionViewHolder(OptionCardItemView(parent.context).also { it.logger = logger })
    }

    private object OptionCardItemDiff : DiffUtil.ItemCallback<OptionCardItem>() {

        override fun areItemsTheSame(oldItem: OptionCardItem, newItem: OptionCardItem): Boolean =
            oldItem.imageUrl == newItem.imageUrl

        override fun areContentsTheSame(oldItem: OptionCardItem, newItem: OptionCardItem): Boolean =
            oldItem == newItem
    }
}
