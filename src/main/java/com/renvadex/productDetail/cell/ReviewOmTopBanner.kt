/*
 * Binds a tappable banner from the "reviewTopBanner" object in the cell data, setting an optional
 * background color and image, and logs an impression for four market types. updateCell tags the
 * touch layout with the whole cell data only when a link URL is present. The click listener that
 * createCell registers reads that tag, logs a click for the same market types and opens the link
 * through HbComponentManager.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.view.View
import com.renvadex.databinding.JsonBaseBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import org.json.JSONObject

class ReviewOmTopBanner {
    companion object {
        private const val TAG = "ReviewOmTopBanner"

        /**
         * Reads the banner from the tagged cell data; with no tag, or a tag without
         * "reviewTopBanner", the click does nothing.
         */
        private fun onBannerClick(holder: BindingViewHolder, view: View?) {
            val json = (view?.tag as? JSONObject)?.optJSONObject("reviewTopBanner")
            if (json != null) {
                val linkUrl = json.optString("bannerLinkUrl")
                // A click log is built only for the four listed market types; for the others the
                // link still opens, with nothing logged.
                var trackingLog: TrackingLog? = null
                val method = MarketType.fromJson(holder.delegate.detailJson)
                when (method) {
                    MarketType.RETAIL, MarketType.WINNER, MarketType.OOTD, MarketType.INTEGRATION_OM -> {
                        trackingLog = TrackingLog("click.reviewtab.review_banner")
                        trackingLog.putStringField(Log20BodyField.LINK_URL, linkUrl)
                    }
                    MarketType.UNSUPPORTED, MarketType.OM, MarketType.ACME -> {
                    }
                }.exhaustive
                trackingLog?.let { ClickTracker.track(view, it) }

                // The link opens whether or not a click was logged.
                HbComponentManager.getInstance().openUrl(linkUrl)
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as JsonBaseBinding
                binding.touchLayout.setOnClickListener {
                    onBannerClick(holder, it)
                }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }


        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // The cast and setData run outside the try, so a wrong binding type throws to the
            // caller instead of being logged.
            val binding = holder.binding as JsonBaseBinding
            binding.setData(cellData)

            try {
                val reviewTopBanner = cellData.optJSONObject("reviewTopBanner")
                if (reviewTopBanner != null) {

                    /*배경색*/
                    try {
                        // A color is applied only when the string is non-empty and starts with
                        // "#"; a malformed value that still fails in parseColor is caught by this
                        // inner try, so the image and impression steps still run.
                        reviewTopBanner.optString("bgColor").let {
                            if (StringUtil.isNotEmpty(it) && it.startsWith("#")) {
                                binding.touchLayout.setBackgroundColor(Color.parseColor(it))
                            }
                        }
                    } catch (exception: Exception) {
                        Logger.logException(TAG, exception)
                    }
                    val viewImpLog: TrackingLog?
                    /*이미지*/
                    reviewTopBanner.optString("bannerImageUrl").let {
                        // A blank image URL leaves the image view unchanged.
                        if (it.isNotBlank()) {
                            binding.imageView.setImageUrl(it)
                        }
                        val linkUrl = reviewTopBanner.optString("bannerLinkUrl")
                        // Without a link the tag is not set here, so clicks find nothing to open
                        // unless an earlier bind of this holder left a tag.
                        if (linkUrl.isNotBlank()) {
                            binding.touchLayout.tag = cellData
                        }
                        // An impression log carrying the link URL is built only for the same four
                        // market types as the click log; otherwise it stays null.
                        viewImpLog = when (MarketType.fromJson(holder.delegate.detailJson)) {
                            MarketType.RETAIL, MarketType.WINNER, MarketType.OOTD, MarketType.INTEGRATION_OM -> {
                                TrackingLog("impression.reviewtab.review_banner").also {
                                    it.putStringField(Log20BodyField.LINK_URL, linkUrl)
                                }
                            }
                            MarketType.UNSUPPORTED, MarketType.OM, MarketType.ACME -> null
                        }

                    }

                    /*view log*/
                    viewImpLog?.let {
                        // The banner JSON and the log are passed on, and the logging happens
                        // inside ImpressionLogger.
                        ImpressionLogger.logImpressionSafely(holder.itemView.context, reviewTopBanner, it)
                    }
                }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }
    }
}
