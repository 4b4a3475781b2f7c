/*
 * Binds an OptionDropdown into a header with a title and subtitle and a content row with an image,
 * badge and extra text. Each view is shown only when its value is non-empty. Tapping the content
 * row logs an encoded tracking event and then runs the item's own click action.
 */
package com.renvadex.productDetail.core.ui.option.viewholder

import android.view.View
import androidx.core.view.isVisible
import com.renvadex.databinding.OptionDropdownBinding
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.ui.option.model.OptionDropdown
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder
import com.renvadex.productDetail.core.ui.util.TrackingUtils
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.runIfVisible
import com.renvadex.util.setThrottledClickListener

internal class OptionDropdownViewHolder(
    itemView: View,
    private val analytics: AnalyticsLogger?,
) : TypedViewHolder(itemView) {

    private val binding = OptionDropdownBinding.bind(itemView)

    override fun bind(o: Any) {
        bindItem(o as OptionDropdown)
    }

    fun bindItem(item: OptionDropdown) {
        // An empty title hides the whole header, subtitle included.
        binding.headerBinding.root.isVisible = item.title.isNotEmpty()
        binding.headerBinding.title.runIfVisible(item.title.isNotEmpty()) {
            text = item.title
        }
        binding.headerBinding.subtitle.runIfVisible(item.subtitle.isNotEmpty()) {
            text = item.subtitle
        }
        binding.contentBinding.image.runIfVisible(item.imageUrl.isNotEmpty()) {
            setImageUrl(item.imageUrl)
        }
        binding.contentBinding.badge.runIfVisible(item.badge.isNotEmpty()) {
            text = item.badge
        }
        // Extra is nullable, and both null and an empty string hide the view.
        binding.contentBinding.extra.runIfVisible(!item.extra.isNullOrEmpty()) {
            text = item.extra
        }

        // The listener is replaced on every bind so it captures the current item, and a recycled
        // holder never fires an earlier item's action.
        binding.contentBinding.root.setThrottledClickListener {
            val event = TrackerEvent(TrackingUtils.encode(item.trackingValue))
            // With no analytics logger, tracking is skipped but onClick still runs, always after
            // the event is logged.
            analytics?.track(it, event)
            item.onClick()
        }
    }
}
