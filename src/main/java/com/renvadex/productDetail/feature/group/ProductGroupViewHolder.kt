/*
 * Binds one product group row in a RecyclerView, showing its thumbnail and a check mark that
 * follows the item's hover state. A click sends a navigation click log and then calls the item's
 * own callback. Each bind also sends an impression log.
 */
package com.renvadex.productDetail.feature.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ProductGroupItemBinding
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.analytics.AnalyticsTracker
import com.renvadex.productDetail.core.ui.util.toAnalyticsLogData
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setOnSingleClickListener

class ProductGroupViewHolder(itemView: View, private val analyticsLogger: AnalyticsLogger): RecyclerView.ViewHolder(itemView) {
    private val binding: ProductGroupItemBinding = ProductGroupItemBinding.bind(itemView)

    fun bind(item: ProductGroupItem) {
        with(binding) {
            ivCheck.isSelected = item.isHoverOn()
            itemProductThumb.setImageUrl(item.group().imageUrl())
            setOnSingleClickListener(binding.root) { view ->
                val group = item.group()
                group.logData()?.let {
                    it.toAnalyticsLogData()?.let { analytics ->
                        TrackerEvent("click.navigation.product", analytics).apply {
                            // absoluteAdapterPosition is zero-based, so the first row reports 1,
                            // and it is read when the click happens.
                            putValue(19, absoluteAdapterPosition + 1)
                            analyticsLogger.sendClickLog(view, this)
                        }
                    }
                }
                // This runs even when there is no log data, so navigation never depends on
                // analytics.
                item.onClick().invoke(absoluteAdapterPosition)
            }
            // Because this sits in bind, the impression is sent again every time the row is
            // rebound.
            item.group().logData()?.let {
                it.toAnalyticsLogData()?.let { analytics ->
                    TrackerEvent("impression.navigation.product", analytics).apply {
                        putValue(19, absoluteAdapterPosition + 1)
                        with(AnalyticsTracker.tracker) {
                            analyticsLogger.track(this@apply)
                        }
                    }
                }
            }
        }
    }
}
