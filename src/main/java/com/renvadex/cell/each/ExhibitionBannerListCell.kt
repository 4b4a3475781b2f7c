/*
 * Builds and fills a list cell with an optional banner image at the top, a vertical stack of
 * product rows built from the "items" array, and an optional "more" row at the bottom.
 * createListCell only inflates the layout. updateListCell rebinds the same view on each call: it
 * clears and reinflates every product row and rewires the click handlers. Clicks on a product row
 * or on the more row are logged through ClickTracker before the link is opened through
 * HbComponentManager, while the banner opens its link without tracking. Impressions are logged per
 * item, and a flag written back into that item's logData keeps the same JSONObject from being
 * reported twice across rebinds.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiExhibitionBannerProductListBinding
import com.renvadex.databinding.ExhibitionBannerProductListItemBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.manager.HbComponentManager
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.optNonEmptyString
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class ExhibitionBannerListCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiExhibitionBannerProductListBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
            try {
                // bind() expects a view inflated from this layout, such as the one createListCell
                // returns. On a mismatch it throws, and the outer catch logs the error and leaves
                // the cell unchanged.
                val binding = CellPuiExhibitionBannerProductListBinding.bind(cell)

                PuiUtil.bindLayoutMargins(context, cell, data)

                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(cell)

                // A missing "items" array becomes an empty one, so the row loop below only clears
                // the container.
                val items = data.optJSONArray("items") ?: JSONArray()

                // 상단 배너 이미지
                binding.bannerImage.let {
                    val imageUrl = data.optString("imageUrl1")
                    // A blank URL hides both the banner and its divider, so no empty gap is left
                    // above the rows.
                    if (imageUrl.isBlank()) {
                        it.visibility = View.GONE
                        binding.bannerDivide.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        binding.bannerDivide.visibility = View.VISIBLE
                        it.setImageUrl(imageUrl)
                        val linkUrl1 = data.optString("linkUrl1")
                        // The listener is cleared explicitly because the same cell can be bound
                        // again with other data, and a previous banner link would otherwise still
                        // fire.
                        if (linkUrl1.isBlank()) {
                            it.setOnClickListener(null)
                        } else {
                            it.setOnClickListener { v -> openUrl(linkUrl1, v) }
                        }
                    }
                }

                // 아이템
                binding.itemContainer.run {
                    // Rows from a previous bind are dropped and rebuilt, so the container holds
                    // one row per array entry, in array order.
                    removeAllViews()
                    val c = items.length()
                    for(i in 0 until c) {
                        val itemData = items.optJSONObject(i)
                        val itemBinding = ExhibitionBannerProductListItemBinding.inflate(LayoutInflater.from(context))
                        bindItem(itemBinding, itemData)
                        addView(itemBinding.root)
                        // The last row's divider is INVISIBLE rather than GONE, so it still takes
                        // up space. With three items, rows 0 and 1 show a divider and row 2 keeps
                        // only the blank space.
                        itemBinding.divide.visibility = if(i == (items.length() - 1)) View.INVISIBLE else View.VISIBLE
                    }
                }

                // 하단 더보기
                binding.moreLayout.let {
                    val title2 = data.optString("title2")
                    // Without title2, the whole bottom row is hidden and no click listener is set
                    // on it.
                    if(title2.isBlank()) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        try {
                            val highlight = data.optString("highlightText")
                            val highlightColor = data.optString("highlightColor")
                            if (StringUtil.isNotEmpty(highlightColor)) {
                                // Coloring needs a color that starts with '#' and a non-empty
                                // highlight. Any other combination shows title2 as plain text.
                                if (highlightColor.startsWith("#") && StringUtil.isNotEmpty(highlight)) {
                                    val span = SpannableStringBuilder(title2).apply {
                                        // Only the first occurrence is colored. With title2 "See
                                        // more items" and highlight "more", the span covers
                                        // indexes 4 to 8. If the highlight is not found, the text
                                        // is set with no span.
                                        val indexOfValue = title2.indexOf(highlight)
                                        if (indexOfValue > -1) {
                                            setSpan(ForegroundColorSpan(Color.parseColor(highlightColor)), indexOfValue, indexOfValue + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        }
                                    }
                                    binding.title2.text = span
                                } else {
                                    binding.title2.text = title2
                                }
                            } else {
                                binding.title2.text = title2
                            }

                            it.setOnClickListener { v ->
                                trackAndOpenLinkUrl2(data, v)
                            }

                        } catch (e: java.lang.Exception) {
                            // A color string that Color.parseColor cannot read throws before the
                            // listener line above. This fallback then shows title2 uncolored, and
                            // no click listener is set in this pass.
                            AppLog.logger.logError(TAG, e)
                            binding.title2.text = title2
                        }
                    }
                }

            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        /**
         * Opens the link without any click tracking, unlike the two track-and-open helpers. Errors
         * are logged and swallowed.
         */
        private fun openUrl(url: String, v: View) {
            try {
                HbComponentManager.getInstance().openAppLink(url)
            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        /**
         * Logs the click with the item's "logData" before opening the link. If tracking throws,
         * the link is not opened and the error is only logged.
         */
        private fun trackAndOpenUrl(data: JSONObject, url: String, v: View) {
            try {
                ClickTracker.trackClick(v, TrackingLog(data, "logData"))
                HbComponentManager.getInstance().openAppLink(url)
            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        private fun trackAndOpenLinkUrl2(data: JSONObject, v: View) {
            // The URL is read from the cell data at click time. A blank value makes the click do
            // nothing, not even tracking.
            val linkUrl2 = data.optString("linkUrl2")
            if (linkUrl2.isBlank()) return

            try {
                ClickTracker.trackClick(v, TrackingLog(data, "logData"))
                HbComponentManager.getInstance().openAppLink(linkUrl2)
            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        /**
         * Sends one impression per item by writing "Y" into the item's own logData. Later binds of
         * the same JSONObject then skip it, and items without logData are never reported. The
         * event name joins area and label, so area "best" with label "item1" gives
         * "impression.best.item1".
         */
        @Throws(JSONException::class)
        private fun trackImpression(data: JSONObject) {
            val logData = data.optJSONObject("logData") ?: return
            val impressed = logData.optString("GAIMPRESSED", "N")
            if ("Y" != impressed) {
                logData.put("GAIMPRESSED", "Y")
                Log20Tracker.trackCellSimple(
                    TrackingLog("impression." + logData.optString("area") + "." + logData.optString("label"), data)
                )
            }
        }

        /**
         * Fills one freshly inflated product row from an item object. Any exception is logged and
         * leaves the remaining sections as inflated, including the discount text, which is only
         * assigned near the end.
         */
        private fun bindItem(binding: ExhibitionBannerProductListItemBinding, data: JSONObject) {
            var discountRateString = ""
            try {
                // Runs first, so the impression is recorded even if binding fails later.
                trackImpression(data)
                // 상품 순위가 있으면
                binding.rank.let {
                    // The rank view shows whenever a rankInfo object exists, even if its rank
                    // value is empty.
                    val rankInfo = data.optJSONObject("rankInfo")
                    if (rankInfo != null) {
                        it.visibility = View.VISIBLE
                        it.text = rankInfo.optNonEmptyString("rank")
                    } else {
                        it.visibility = View.GONE
                    }
                }

                // 원산지
                binding.shipping.let {
                    val logoInfo = data.optJSONObject("logo")
                    val countryInfo = data.optJSONObject("country")
                    // With neither logo nor country, setOriginInfo() is called with no arguments.
                    if (logoInfo == null && countryInfo == null) {
                        it.setOriginInfo()
                    } else {
                        it.setOriginInfo(logoInfo?.optNonEmptyString("imageUrl"), TextStyler.toColoredText(
                            countryInfo?.optNonEmptyString("text"),
                            countryInfo?.optNonEmptyString("color")))
                    }
                }

                // 광고 문구
                binding.advertiseStatement.let {
                    val advertiseStatement = data.optString("advertiseStatement")
                    if(advertiseStatement.isBlank()) {
                        it.visibility = View.GONE
                    } else {
                        it.setText(advertiseStatement)
                        it.visibility = View.VISIBLE
                    }
                }

                // 상품명
                binding.textTitle.setText(data.optString("prdNm").replace(" ", "\u00A0"))

                // 이미지
                binding.productImage.bindData(data.optString("imageUrl"), data)

                // 프로모션
                binding.viewPromotions.run {
                    // The timer and the promotion tags share one container, and its visibility is
                    // decided afterwards by whether any child was added.
                    val timer = data.optJSONObject("timer")
                    if(timer != null) {
                        addTimer(timer)
                    }
                    if(data.has("promotionFlags")) {
                        val promotionFlagArray = data.optJSONArray("promotionFlags")
                        // Tags are rendered only for a non-empty array. An empty or non-array
                        // value adds nothing.
                        if((promotionFlagArray?.length() ?: 0) > 0) {
                            CellUtil.renderTagsSimple(this, data.optJSONArray("promotionFlags"), false)
                        }
                    }
                    visibility = if(childCount > 0) View.VISIBLE else View.GONE
                }

                // 가격
                binding.price.setText(data.optString("finalDscPrice"))
                binding.priceUnit.setText(data.optString("unitText"))
                binding.priceUnitOpt.setText(data.optString("optPrcText"))

                // 할인율
                binding.discountRate.run {
                    val rate = data.optString("discountRate")
                    if(rate.isBlank()) {
                        visibility = View.GONE
                    } else {
                        // rate is non-blank here, so last() cannot fail. "15" becomes "15%", while
                        // "15%" stays as it is.
                        discountRateString = if(rate.last() != '%') {
                            visibility = View.VISIBLE
                            "${rate}%"
                        } else {
                            visibility = View.VISIBLE
                            rate
                        }
                    }
                }

                // 평점
                val review = data.optJSONObject("review")
                // Assigned after the block above, so a hidden rate gets an empty string.
                binding.discountRate.text = discountRateString
                binding.ratingView.run {
                    if(review != null) {
                        // isAmazon defaults to false. A missing review calls updateReview() with no
                        // arguments.
                        updateReview(review.optNonEmptyString("point"), review.optNonEmptyString("count"), review.optBoolean("isAmazon", false))
                    }
                    else updateReview()
                }

                // 배송정보
                binding.benefitView.renderDeliveryItems(data.optJSONArray("deliveryInfos"))

                // Each row opens its own linkUrl with tracking. A blank URL removes any click
                // handling from the row.
                val linkUrl = data.optString("linkUrl")
                if(linkUrl.isBlank()) {
                    binding.root.setOnClickListener(null)
                } else {
                    binding.root.setOnClickListener {
                        trackAndOpenUrl(data, linkUrl, it)
                    }
                }
            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        /**
         * Log tag used for every error logged in this class.
         */
        private const val TAG = "CellPuiExhibitionBannerProductList"
    }
}
