/*
 * Binds one option entry in a list. The image, title, notice, price and max-discount blocks are
 * each shown only when their text is present, and the border reflects selection. A click logs a
 * tracker event and then calls the state's onClick. Each bind may also ask the state to fetch the
 * max discount, and it logs an impression using the same 1-based position as the click log.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorRes
import com.renvadex.databinding.OptionListBinding
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.analytics.ImpressionLogger
import com.renvadex.productDetail.core.ui.util.toTrackerLog
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListState
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.showIf
import unnamed.DimensionUtils

class OptionListViewHolder(
    private val binding: OptionListBinding,
    private val logger: AnalyticsLogger,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Used for the title when the option is sold out. defaultColor is used otherwise.
     */
    private val highlightColor =
        ContextCompat.getColor(binding.root.context, ColorRes.g08)
    private val defaultColor =
        ContextCompat.getColor(binding.root.context, ColorRes.g03)

    fun bind(optionListState: OptionListState) {
        // Runs on every bind while the flag is true, including rebinds of the same row.
        if (optionListState.shouldFetchMaxDiscount) {
            optionListState.onFetchMaxDiscount()
        }
        binding.optionImageView.showIf(optionListState.imgUrl.isNotEmpty()) {
            binding.optionImageView.setImageUrl(optionListState.imgUrl)
        }
        binding.titleTextView.showIf(optionListState.title.isNotEmpty()) {
            binding.titleTextView.setTextColor(if (optionListState.soldOut) highlightColor else defaultColor)
            binding.titleTextView.text = optionListState.title
        }
        binding.noticeTextView.showIf(optionListState.noticeText.isNotEmpty()) {
            binding.noticeTextView.text = optionListState.noticeText
            val parsedColor = DimensionUtils.parseColor(optionListState.noticeTextColor, "#FF0038")
            binding.noticeTextView.setTextColor(parsedColor)
        }
        binding.priceGroup.apply {
            if (optionListState.price.isNotEmpty()) {
                visibility = View.VISIBLE
                binding.discountRateTextView.text = optionListState.discountRateText
                binding.priceTextView.text = optionListState.price
                // The same unitPrice is shown beside both the price and the max-discount price.
                binding.unitTextView.text = optionListState.unitPrice
            } else {
                visibility = View.GONE
            }
        }
        binding.maxDiscountGroup.apply {
            // A null or empty max-discount price hides the whole group.
            if (!optionListState.maxDiscountPrice.isNullOrEmpty()) {
                visibility = View.VISIBLE
                binding.maxDiscountDescriptionTextView.text = optionListState.maxDiscountDescription
                binding.maxDiscountPriceTextView.text = optionListState.maxDiscountPrice
                binding.maxDiscountUnitTextView.text = optionListState.unitPrice
            } else {
                visibility = View.GONE
            }
        }

        // The border is selected only when both flags are true.
        binding.selectionBorderView.isSelected =
            (optionListState.isSelected && optionListState.shouldShowBorder)

        binding.root.setOnClickListener {
            // A new event is built on each click from the state captured at bind time.
            val trackerEvent = TrackerEvent(optionListState.logData.toTrackerLog())
            trackerEvent.setStringValue(64, "Y")
            // The position is read at click time and made 1-based, so the first row logs 1.
            trackerEvent.setIntValue(19, absoluteAdapterPosition + 1)
            logger.logClick(it, trackerEvent)
            optionListState.onClick()
        }

        // logImpression is called on every bind, with the position as it stands at bind time.
        TrackerEvent(optionListState.logData.toTrackerLog(), true).apply {
            this.setStringValue(64, "Y")
            this.setIntValue(19, absoluteAdapterPosition + 1)
            ImpressionLogger.logImpression(logger, this)
        }
    }
}
