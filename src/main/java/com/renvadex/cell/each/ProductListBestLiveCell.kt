/*
 * Builds and binds a ranked product row: a product image, rank and variation, price, rating, an
 * optional video link and benefit lines, all taken from one JSON object. createListCell sizes the
 * image and wires two click handlers. updateListCell writes the current JSON, position and view
 * into the root's CellTag, and both handlers read it back at click time. Clicks therefore always
 * act on the most recently bound data. The root's tag must already hold a CellTag before
 * updateListCell runs.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductListBestLiveBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.optNonEmptyString
import org.json.JSONObject
import kotlin.Pair

abstract class ProductListBestLiveCell {

    companion object {
        // 상품 이미지 크기(dp)
        private val cellSize = if(Mobile11stApplication.densityDpi <= 320) {
            108
        } else if (Mobile11stApplication.isDebugEnabled) {
            147
        } else {
            124
        }

        private const val TAG = "CellPuiProductListBestLive"

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener?): View {
            val v = ProductListBestLiveBinding.inflate(LayoutInflater.from(context));
            v.prdImg.layoutParams.width = PuiUtil.dpToPx(cellSize)
            v.prdImg.layoutParams.height = PuiUtil.dpToPx(cellSize)

            // The handlers capture only the binding, not JSON, so they keep working when the view
            // is reused for another product.
            v.layout.setOnClickListener { onRankClick(v, it) }
            v.vodContainer.setOnClickListener { onVodClick(v, it) }
            return v.root;
        }

        /**
         * Any exception aborts the rest of the binding and is logged, so fields after the failing
         * step keep their previous values.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = ProductListBestLiveBinding.bind(view);
                PuiUtil.bindLayoutMargins(context, view, json)

                (view.tag as CellTag).run {
                    this.view = view
                    this.data = json
                    this.position = position
                }

                //openlog
                TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(binding.layout)

                json.optJSONObject("rankInfo")?.run {
                    binding.rankTitle.setText(this.optString("rank"))
                    binding.rankVariationText.setText(this.optString("variationValue"))
                    val variationValueColor = this.optString("variationValueColor")
                    if (variationValueColor.isNotBlank()) {
                        // An unparsable colour string throws here, and the outer catch then skips
                        // all the remaining fields.
                        binding.rankVariationText.setTextColor(Color.parseColor(variationValueColor))
                    }

                    // "up" and "down" show the variation text next to the icon; "new" and "keep"
                    // show the icon only; any other value shows a transparent icon with no text.
                    val (icon, visible) = when (this.optString("variation")) {
                        "new" -> Pair(DrawableIds.tiny_ico_new, View.GONE)
                        "up" -> Pair(DrawableIds.tiny_ico_up, View.VISIBLE)
                        "down" -> Pair(DrawableIds.tiny_ico_down, View.VISIBLE)
                        "keep" -> Pair(DrawableIds.tiny_ico_keep, View.GONE)
                        else -> Pair(DrawableIds.transparent, View.GONE)
                    }
                    binding.rankVariationIcon.setImageResource(icon)
                    binding.rankVariationText.visibility = visible
                }

                binding.prdImg.apply {
                    setImageUrl(json.optString("imageUrl"))
                    setDefaultImageResId(DrawableIds.thum_default)
                }
                binding.sellCountText.text = json.optString("count")
                binding.title.apply {
                    text = json.optString("prdNm")
                    DisplayUtil.fitText(context, this, cellSize + 58, 16)
                }
                PuiUtil.bindPrice(view, json)
                // True when the JSON carries a "priceInfo" key; in that case the plain price and
                // discount views are hidden and priceView is shown instead.
                val isPriceMetaEmpty = json.has("priceInfo")
                val finalDscPrice = json.optString("finalDscPrice")
                // With no priceInfo, the price shows only for a non-blank value other than "0";
                // e.g. "12900" is shown and "0" is hidden. The discount rate below follows the
                // same rule.
                binding.priceContainer.visibility = if (!isPriceMetaEmpty && finalDscPrice.isNotBlank() && finalDscPrice != "0") View.VISIBLE else View.GONE
                val discountRate = json.optString("discountRate")
                binding.discountTextLayout.visibility = if (!isPriceMetaEmpty && discountRate.isNotBlank() && discountRate != "0") View.VISIBLE else View.GONE

                json.optJSONObject("priceInfo")?.run {
                    val isEstimate = "estimate" == this.optString("type")
                    binding.priceView.apply {
                        // Type "estimate" passes the whole priceInfo object to showEstimate; any
                        // other type shows text1, coloured with color1 (default #0b83e6).
                        if(isEstimate) this.showEstimate(this@run)
                        else this.showPriceGuide(
                            TextStyler.formatText(this@run.optString("text1"), this@run.optString("color1", "#0b83e6")),
                            ""
                        )
                    }
                }
                binding.priceView.visibility = if (isPriceMetaEmpty) View.VISIBLE else View.GONE

                // A missing review object, or one with both point and count blank, falls back to
                // the no-argument updateReview.
                json.optJSONObject("review")?.run {
                    optString("point").let { point ->
                        optString("count").let { count ->
                            if(point.isBlank() && count.isBlank()) {
                                binding.viewRating.updateReview()
                            } else {
                                binding.viewRating.updateReview(point, count, false)
                            }
                        }
                    }
                }?: run {
                    binding.viewRating.updateReview()
                }

                // The video block is shown only when vodInfo has a non-blank linkUrl, and it is
                // hidden again if attachTo returns null; with no vodInfo at all it stays hidden.
                json.optJSONObject("vodInfo")?.let { info ->
                    binding.vodTitle.text = info.optString("title", "LIVE 다시보기")
                    binding.vodCountText.text = info.optString("count")
                    @Suppress("UNUSED_VALUE")
                    binding.vodContainer.visibility = if(info.optString("linkUrl").isNotBlank()) View.VISIBLE else View.GONE
                    TrackingData.factory.fromJson(info, info.optJSONObject("logData")).attachTo(binding.vodContainer)?:run {
                        @Suppress("UNUSED_VALUE")
                        binding.vodContainer.visibility = View.GONE
                    }
                }?: run {
                    binding.vodContainer.visibility = View.GONE
                }

                // Cleared first so that rebinding a reused row does not append to the old benefit
                // lines.
                binding.benefits.removeAllViews()
                // benefit.app is an array of rows, each an array of styled segments; each row is
                // joined into one item, e.g. segments "A" and "B" become the single line "AB".
                json.optJSONObject("benefit")?.optJSONArray("app")?.let { array ->
                    for (row in 0 until array.length()) {
                        array.optJSONArray(row)?.let { data ->
                            var concatText: CharSequence = ""
                            binding.benefits.startItem(true)
                            for (col in 0 until data.length()) {
                                data.optJSONObject(col).let { item ->
                                    concatText = TextUtils.concat(concatText, TextStyler.formatText(item.optString("text"), item.optNonEmptyString("color")))
                                }
                            }
                            binding.benefits.setItemText(concatText)
                            binding.benefits.attachCurrentItem()
                        }
                    }
                }
                // Visibility follows the rebuilt child count, so it is gone when no rows were
                // added.
                @Suppress("UNUSED_VALUE")
                binding.benefits.visibility = if (binding.benefits.getChildCount() > 0) View.VISIBLE else View.GONE
            } catch (ignore: Exception) {
                AppLog.e(TAG, ignore)
            }
        }

        /**
         * Navigates only when the bound data has a non-blank linkUrl, attaching tracking data to
         * the tapped view before recording the click.
         */
        private fun onRankClick(v: ProductListBestLiveBinding, it: View) {
            (v.root.tag as? CellTag)?.run {
                this.data?.let { data ->
                    val linkUrl: String? = data.optString("linkUrl")
                    if (!linkUrl.isNullOrBlank()) {
                        TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(it)
                        @Suppress("UNUSED_EXPRESSION")
                        ClickTracker.trackClick(it)

                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            }
        }

        /**
         * Does the same as onRankClick but uses the vodInfo object's linkUrl and logData, and any
         * exception is only logged.
         */
        private fun onVodClick(v: ProductListBestLiveBinding, it: View) {
            try {
                (v.root.tag as? CellTag)?.run {
                    this.data?.optJSONObject("vodInfo")?.let { info ->
                        val linkUrl: String? = info.optString("linkUrl")
                        if (!linkUrl.isNullOrBlank()) {
                            TrackingData.factory.fromJson(info, info.optJSONObject("logData")).attachTo(it)

                            @Suppress("UNUSED_EXPRESSION")
                            ClickTracker.trackClick(it)

                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }

                    }
                }
            } catch (ignore: Exception) { AppLog.e(ignore) }
        }
    }
}
