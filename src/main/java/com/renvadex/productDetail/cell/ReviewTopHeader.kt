/*
 * Binds the total-review toggle header and logs its impressions and clicks. createCell builds a
 * TrackerAdapter, keyed by the page id from the product's appDetail, and parks it in the icon's
 * tag. updateCell casts that tag back, so createCell must run first on the holder. updateCell sets
 * the two highlighted texts and derives the icon's selected state from the top fragment. A click
 * logs the new state, flips the selection and notifies the listener.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.TextImageTextBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class ReviewTopHeader {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // setTrackerAdapter
            val cell = holder.binding as TextImageTextBinding
            val productJson: JSONObject? = holder.delegate.detailJson
            val appDetail = productJson?.optJSONObject("appDetail")

            // The page id is null when detailJson or its appDetail is missing.
            val dedupLogger = DedupLogger(
                appDetail?.let { getPageIdFromLogData(it) }
            )
            val trackerAdapter = TrackerAdapter(dedupLogger)

            cell.iconImageView.tag = trackerAdapter

            // onClick
            cell.iconImageView.setOnClickWithDebounce {
                onTotalReviewClick(onCellClickListener, trackerAdapter, it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val cell = holder.binding as TextImageTextBinding

            val data = cellData.optJSONObject("review") ?: return

            cell.titleTextView.text = HighlightTextFormatter.buildSpannable(
                data.optJSONObject("totalProductsReviewText"),
                "#111111"
            )
            cell.subtitleTextView.text = HighlightTextFormatter.buildSpannable(
                data.optJSONObject("currentProductReviewText"),
                "#111111"
            )

            // handle selected icon
            val topFragment = HbComponentManager.getInstance().currentHistoryItem.fragment
            val currentFragment: ProductDetailFragment? = topFragment as? ProductDetailFragment

            // Selected only while the top history fragment is a ProductDetailFragment not in
            // catalog review mode; any other fragment type leaves the icon unselected.
            cell.iconImageView.isSelected = currentFragment != null && !currentFragment.isCatalogReview

            // do impression logging
            val trackerAdapter = cell.iconImageView.tag as TrackerAdapter
            val trackingLog = TrackingLog("impression.reviewtab.total_review")
            trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            // Records the state shown at impression time: "on" when selected.
            trackingLog.putStringField(
                Log20BodyField.CHECK_VALUE,
                if (cell.iconImageView.isSelected) "on" else "off"
            )
            trackerAdapter.logImpression(trackingLog)
        }

        private fun onTotalReviewClick(
            onCellClickListener: ItemActionListener,
            trackerAdapter: TrackerAdapter,
            view: View
        ) {
            val trackingLog = TrackingLog("click.reviewtab.total_review")
            trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            // The value is computed before the toggle below, so it is the inverse of the current
            // state. A selected icon logs "off", which is the state the click produces.
            trackingLog.putStringField(
                Log20BodyField.CHECK_VALUE,
                if (view.isSelected) "off" else "on"
            )
            trackerAdapter.logClick(view, trackingLog)

            // The selection is flipped locally right away; a later updateCell recomputes it from
            // the fragment.
            view.isSelected = !view.isSelected

            // The listener receives only the item type, with zero positions and no payload.
            onCellClickListener.onItemAction(Item.REVIEW_TOP_HEADER, 0, 0, null)
        }
    }
}
