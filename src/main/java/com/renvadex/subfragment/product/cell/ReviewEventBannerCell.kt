/*
 * Renders a collapsible review-event banner and stores its expanded state as an "EXPANDED" flag in
 * the item's own JSON. createView shows the toggle arrow and wires the help popup and expand
 * clicks. bindView rebinds the popup content and both click handlers to the current data,
 * reapplies the stored state and logs an impression for the section. Each tap logs a click event,
 * flips the flag and redraws the banner at once.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SellerReviewEventBinding
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

//region reviewEventBannerCell
abstract class ReviewEventBannerCell {

    companion object ReviewEventBannerCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener, adapter: ProductAdapter): View {
            val binding = SellerReviewEventBinding.inflate(LayoutInflater.from(context))
            HelpPopupHelper.bindHelpPopupClick(binding, data as JSONObject)

            binding.apply {
                toggleImageView.visibility = View.VISIBLE
            }
            bindExpandClick(binding, data)

            return binding.root
        }

        /**
         * The EXPANDED flag lives in the data JSON, so bindView can restore it after the view is
         * recycled. bindView sets this again, so the click toggles the item now bound.
         */
        private fun bindExpandClick(binding: SellerReviewEventBinding, data: JSONObject) {
            binding.buttonLayout.setOnClickWithDebounce {
                val tracker = TrackingLog("click.reviewtab.review_event_banner")
                tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                tracker.putStringField(Log20BodyField.EVENT_NO, data.optString("eventNo"))
                ClickTracker.trackClick(it, tracker)

                // optBoolean reads a missing flag as false, so the first tap sets EXPANDED to
                // true. The click is tracked before the state changes.
                data.put("EXPANDED", !data.optBoolean("EXPANDED"))
                updateExpanded(binding, data)
            }
        }

        /**
         * Reads only the JSON flag, so calling it again with the same data gives the same look,
         * which restores the state after recycling. The body group shows only when the flag is
         * set, and the button and arrow get a matching selected state.
         */
        fun updateExpanded(binding: SellerReviewEventBinding, data: JSONObject) {
            val expanded = data.optBoolean("EXPANDED")
            binding.group.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.buttonLayout.isSelected = expanded
            binding.toggleImageView.isSelected = expanded
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = SellerReviewEventBinding.bind(cellView)
            HelpPopupHelper.bindHelpPopupContent(binding, data as JSONObject)
            HelpPopupHelper.bindHelpPopupClick(binding, data)
            bindExpandClick(binding, data)
            // Applies the stored flag on every bind, because a recycled view may still show the
            // previous item's state.
            updateExpanded(binding, data)

            val tracker = TrackingLog("impression.reviewtab.review_event_banner")
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            tracker.putStringField(Log20BodyField.EVENT_NO, data.optString("eventNo"))
            ImpressionLogger.logImpressionSection(context, container, tracker)
        }
    }
}
