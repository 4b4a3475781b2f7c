/*
 * Renders a seller review event banner from the cell's "sellerReviewEvent" object, which the user
 * can expand and use to open a help page. createCell attaches the click handlers once. updateCell
 * fills the views on each bind and stores the event JSON in the tags of the banner row and the
 * help icon, and the handlers read their data from those tags. The expanded flag lives inside that
 * same JSON under a private key, so toggle re-applies it after every bind and every banner click.
 * Impression logs are sent from updateCell and click logs from the banner handler.
 */
package com.renvadex.productDetail.cell

import android.view.View
import androidx.core.view.isVisible
import com.renvadex.databinding.ProductOptionBinding
import com.renvadex.intro.Intro
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

/**
 * 리뷰 이벤트 안내
 */
class SellerReviewEvent {
    companion object {

        /**
         * Key written into the event JSON itself; optBoolean returns false while the key is
         * absent, so a banner starts collapsed.
         */
        private const val KEY_EXPANDED = "EXPANDED"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // The cast smart-casts holder.binding for the following lines; a holder with any other
            // binding type throws ClassCastException here.
            holder.binding as ProductOptionBinding
            holder.binding.imageView.setOnClickWithDebounce { showHelpDialog(it) }
            holder.binding.arrowImage.isVisible = true
            holder.binding.linearLayout.setOnClickWithDebounce {
                onEventBannerClick(holder.binding, it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            holder.binding as ProductOptionBinding

            val eventData = cellData.optJSONObject("sellerReviewEvent")
            if (eventData != null) {
                holder.binding.container.isVisible = true
                // Both click handlers read the event from view.tag and do nothing unless it is a
                // JSONObject, so these tags must be set before any tap.
                holder.binding.linearLayout.tag = eventData
                holder.binding.imageView.tag = eventData

                with(holder.binding) {
                    countText.text = eventData.optString("title")
                    // Help icon is shown only when "helpLinkUrl" is non-empty; optString returns
                    // an empty string for a missing key, which hides it.
                    imageView.isVisible = eventData.optString("helpLinkUrl").isNotEmpty()
                    subtitleText.setText(eventData.optString("content"))

                    priceText.setText(eventData.optString("eventPeriod"))
                    labelText.setText(eventData.optString("rewardDate"))
                    titleText.setText(eventData.optString("guide"))

                    // Re-applies the stored expanded flag, so a recycled view shows this event's
                    // state instead of the previous one.
                    toggle(this, eventData)

                    // 노출 로그
                    val logImpression = TrackingLog("impression.reviewtab.review_event_banner").apply {
                        putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                        putStringField(Log20BodyField.EVENT_NO, cellData.optString("eventNo"))
                    }
                    // Sent each time updateCell runs with event data, not only on first display.
                    ImpressionLogger.logImpressionSection(root.context, cellData, logImpression)
                }
            }
            else {
                // Without a "sellerReviewEvent" object the whole container is hidden, and the old
                // tags stay in place.
                holder.binding.container.isVisible = false
            }
        }

        private fun onEventBannerClick(binding: ProductOptionBinding, view: View) {
            val eventData = view.tag as? JSONObject

            if (eventData != null) {
                // 클릭 로그
                val logClick = TrackingLog("click.reviewtab.review_event_banner").apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putStringField(Log20BodyField.EVENT_NO, eventData.optString("eventNo"))
                }
                ClickTracker.sendClickLog(view, logClick)

                // Flips the flag inside the tagged JSON, e.g. absent (false) becomes true. The tag
                // holds the object stored in cellData, so the new state survives later rebinds
                // through toggle.
                eventData.put(KEY_EXPANDED, !eventData.optBoolean(KEY_EXPANDED))
                toggle(binding, eventData)
            }
        }

        private fun showHelpDialog(view: View) {
            val eventData = view.tag as? JSONObject

            if (eventData != null) {
                val dialog = WebViewDialog(Intro.instance!!)
                // The dialog shows "noticeTitle" over the help URL, and its close callback
                // dismisses the dialog.
                dialog.showContent(eventData.optString("noticeTitle"), eventData.optString("helpLinkUrl")) {
                    dismissHelpDialog(dialog, it)
                }
                dialog.show()
            }
        }

        private fun dismissHelpDialog(dialog: WebViewDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * The detail group is visible, and the row and arrow are selected, only while the flag is
         * true.
         */
        private fun toggle(binding: ProductOptionBinding, data: JSONObject) {
            val expanded = data.optBoolean(KEY_EXPANDED)
            binding.group.isVisible = expanded
            binding.linearLayout.isSelected = expanded
            binding.arrowImage.isSelected = expanded
        }
    }
}
