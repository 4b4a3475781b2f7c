/*
 * Builds and binds a two-column grid cell for a mart product from a row's JSON. createListCell
 * inflates the layout, attaches click handlers for the product area, the seller row and the option
 * button, and sizes the product image as a square. updateListCell attaches tracking data,
 * delegates margins, image and benefit widths to PuiUtil, then fills the title, rank badge,
 * seller, delivery text, rating and an extra mark image. The row JSON is stored as the tag of the
 * three clickable views, and each handler reads it back to log a TrackingLog and open a link
 * through HbComponentManager. Until updateListCell has run, those tags are null and clicks do
 * nothing.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridMartBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import org.json.JSONObject

/**
 * 상품 그리드 (마트)
 */
abstract class CellPuiProductGridMart {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = ProductGridMartBinding.inflate(LayoutInflater.from(context))

            try {
                // set on click listener
                binding.clickArea.setOnClickListener { v -> onProductClick(v) }
                binding.subItemLayout.setOnClickListener { v -> onSellerClick(v) }
                binding.martCartLayout.optionSelectBtn.setOnClickListener { v -> onOptionClick(v) }

                // set product image size
                val widthPx: Int = if (Mobile11stApplication.debugEnabled) {
                    ScreenInfo.shared().widthPx / 4
                } else {
                    ScreenInfo.shared().widthPx / 2
                }

                binding.prdImage.apply {
                    layoutParams.width = widthPx
                    layoutParams.height = widthPx
                }

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductGrid_Mart",e)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = ProductGridMartBinding.bind(view)
                // Tracking data is attached to the root view before any field is bound.
                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, data)
                PuiUtil.bindProductImage(context, view, data)
                PuiUtil.bindBenefitWidths(context, view, data)

                // Title
                binding.title.let {
                    val margin = 32
                    // The text width is half of the screen width minus dp1, less 32dp converted to
                    // pixels. With a 1080px screen, a dp1 of 3 and a density of 3, this is (1080 -
                    // 3) / 2 = 538 by integer division, minus 96, giving 442px.
                    val width = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp1) / 2 -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), context.resources.displayMetrics).toInt()

                    DisplayUtil.wrapTextLines(it, width)
                }

                // Rank row
                binding.rankText.let {
                    // The badge appears only when the key exists; optInt turns a non-numeric rank
                    // into 0, which still falls in the top band.
                    if (data.has("rank")) {
                        it.visibility = View.VISIBLE
                        val rank = data.optInt("rank")
                        // Ranks of 3 or below get the first background colour and all others the
                        // second, so rank 2 gets "#F75B68" and rank 5 gets "#AEAEAE".
                        if (rank <= 3) {
                            it.setBackgroundColor(Color.parseColor("#F75B68"))
                        } else {
                            it.setBackgroundColor(Color.parseColor("#AEAEAE"))
                        }
                        it.text = rank.toString()
                    } else {
                        it.visibility = View.GONE
                    }
                }

                // Seller
                binding.subTitle.let {
                    it.text = data.optString("title2")
                    // A colour is used only when it is non-empty and starts with "#"; anything
                    // else falls back to the default. A malformed value that starts with "#" makes
                    // parseColor throw, which the outer catch logs, and the remaining fields of
                    // this call are then left unbound.
                    data.optString("title2Color").let { color ->
                        if (StringUtil.isNotEmpty(color)) {
                            if (color.startsWith("#")) {
                                it.setTextColor(Color.parseColor(color))
                            } else {
                                it.setTextColor(Color.parseColor("#7baed8"))
                            }
                        } else {
                            it.setTextColor(Color.parseColor("#7baed8"))
                        }
                    }
                }

                // Delivery type text
                binding.branch.let {
                    it.text = data.optString("martDeliveryTypeText")
                    // The delivery text colour falls back to title2Color when its own key is
                    // missing, then follows the same rules as the seller colour.
                    data.optString("martDeliveryTypeTextColor", data.optString("title2Color")).let { color ->
                        if (StringUtil.isNotEmpty(color)) {
                            if (color.startsWith("#")) {
                                it.setTextColor(Color.parseColor(color))
                            } else {
                                it.setTextColor(Color.parseColor("#7baed8"))
                            }
                        } else {
                            it.setTextColor(Color.parseColor("#7baed8"))
                        }
                    }
                }

                // satisfaction
                binding.subItemLayout.tag = data
                // The score falls back from satisfactionScore to satisfyRank to 0.0, and the count
                // falls back from reviewCountText to reviewCount to "0".
                val satisfactionScore = data.optDouble("satisfactionScore", data.optDouble("satisfyRank", 0.0))
                val reviewCount = data.optString("reviewCountText", data.optString("reviewCount", "0"))
                // The rating shows only for a score of at least 3.5 with a review count other than
                // the exact string "0", so 4.2 with "12" is shown while 3.4 or "0" is not.
                // INVISIBLE keeps the space the rating occupies, unlike GONE.
                if (satisfactionScore >= 3.5 && "0" != reviewCount) {
                    binding.ratingView.visibility = View.VISIBLE
                    binding.ratingView.updateReview(satisfactionScore.toString(), reviewCount);
                } else {
                    binding.ratingView.visibility = View.INVISIBLE
                }

                // imageUrl2
                binding.markEmergencySupply.let {
                    val imgUrl = data.optString("imageUrl2")
                    // The mark is shown only for a non-empty imageUrl2 and is otherwise hidden
                    // with GONE.
                    if (StringUtil.isNotEmpty(imgUrl)) {
                        it.visibility = View.VISIBLE
                        it.setImageUrl(imgUrl)
                    } else {
                        it.visibility = View.GONE
                    }
                }

                // These tags are set on every bind because onProductClick and onOptionClick read
                // them to get the current row.
                binding.clickArea.tag = data
                binding.martCartLayout.optionSelectBtn.tag = data

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductGrid_Mart",e)
            }
        }

        private fun onProductClick(view: View) {
            try {
                // A null tag, as on a view not yet bound, makes the click do nothing; a tag that
                // is not a JSONObject throws and is logged.
                view.tag?.let {
                    val data = it as JSONObject
                    ClickTracker.track(view, TrackingLog(data, "logData"))
                    HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductGrid_Mart",e)
            }
        }

        private fun onSellerClick(view: View) {
            try {
                view.tag?.let {
                    val data = it as JSONObject
                    // The click is logged under the "*seller" area with the seller name as button
                    // name and impression sending set to "N", then linkUrl3 is opened.
                    TrackingLog(data, "*seller", "logData").apply {
                        putStringField(Log20BodyField.BTN_NAME, data.optString("title2"))
                        putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                    }.let { ClickTracker.track(view, it) }
                    HbComponentManager.getInstance().openUrl(data.optString("linkUrl3"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductGrid_Mart",e)
            }
        }

        private fun onOptionClick(view: View) {
            try {
                view.tag?.let {
                    val data = it as JSONObject
                    // This opens the same target as a product click (linkUrl1), but the click is
                    // logged under "*option_product" with impression sending set to "N".
                    TrackingLog(data, "*option_product", "logData").apply {
                        putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                    }.let { ClickTracker.track(view, it) }
                    HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductGrid_Mart",e)
            }
        }
    }
}
