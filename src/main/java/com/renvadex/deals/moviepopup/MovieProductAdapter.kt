/*
 * Shows a list in which each row is either a movie product cell or a banner cell, bound from JSON
 * objects and chosen per item by its "type" field. setData stores the JSON array and the click
 * listener, and then triggers a redraw. getView reuses or inflates a row, caches its ViewHolder in
 * the view tag and hands the item to bindProduct or bindBanner. Both bind methods write "PL1" and
 * "GAIMPRESSED" back into the item JSON, so each object sends its impression log once. Click
 * handlers read the item back from the view tag, log the click and forward it to the listener.
 */
package com.renvadex.deals.moviepopup

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One inflated layout holds both the product views and the banner views, and each bind call sets
 * which group is visible, so a recycled row can switch between the two kinds.
 */
class MovieProductAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Receives the same JSONObject that was bound, including the "PL1" and "GAIMPRESSED" keys the
     * adapter added.
     */
    fun interface OnItemClickListener {
        fun onItemClick(data: JSONObject)
    }

    /**
     * Null until setData runs, and null again if setData gets no usable data; getCount then
     * reports 0.
     */
    private var items: JSONArray? = null
    private var listener: OnItemClickListener? = null

    companion object {
        /** True when the item has a positive list price above its final discounted price. */
        private fun isDiscountedItem(data: JSONObject): Boolean {
            try {
                // Commas are stripped before the numeric check, so "12,000" and "9,900" give 12000
                // and 9900, 12000 > 9900, and the result is true.
                val selPrc = data.optString("selPrc").replace(",", "")
                val dscPrc = data.optString("finalDscPrc").replace(",", "")

                if (!NumberFormatUtil.isNumeric(selPrc) || !NumberFormatUtil.isNumeric(dscPrc)) {
                    return false
                }

                val original = selPrc.toLong()
                val discounted = dscPrc.toLong()
                return original > 0 && original > discounted
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
            return false
        }
    }

    fun setData(data: JSONObject?, listener: OnItemClickListener?) {
        try {
            // A missing "moviePrdItems" array is not an error: a single object that carries both
            // "prdNo" and "prdNm" is wrapped into a one-element list instead.
            var array = data?.optJSONArray("moviePrdItems")
            if (array == null && data != null && data.has("prdNo") && data.has("prdNm")) {
                array = JSONArray()
                array.put(data)
            }
            // Null data, or data with neither an array nor the product keys, leaves items null and
            // empties the list.
            this.items = array
            this.listener = listener
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.logger.logError("MovieProductAdapter", e)
        }
    }

    /** Banner cell. */
    private fun bindBanner(position: Int, holder: ViewHolder, data: JSONObject) {
        try {
            // rootLayout holds the product cell, so hiding it leaves only the banner visible in
            // this row.
            holder.rootLayout.visibility = View.GONE

            // The banner takes 300/360 of the screen width, for example 900 px on a 1080 px
            // screen.
            val bannerWidth = ScreenInfo.getInstance().widthPx * 300.0f / 360.0f
            holder.bannerImage.layoutParams.width = bannerWidth.toInt()

            val url = data.optString("imageUrl")
            holder.bannerImage.setImageUrl(url)
            holder.bannerImage.contentDescription = data.optString("title")
            holder.bannerImage.setDefaultImageResId(DrawableIds.thum_default)
            holder.bannerLayout.tag = data

            try {
                val bgColor = data.optString("bgColor")
                if (bgColor.length > 0) {
                    // Only values containing '#' go to Color.parseColor. If parsing fails, the
                    // catch below hides the banner, and the impression log and click listener are
                    // then never set up for this bind.
                    if (bgColor.contains("#")) {
                        holder.bannerLayout.setBackgroundColor(Color.parseColor(bgColor))
                    } else {
                        holder.bannerLayout.setBackgroundColor(Color.WHITE)
                    }
                } else {
                    holder.bannerLayout.setBackgroundColor(Color.WHITE)
                }

                holder.bannerLayout.visibility = View.VISIBLE

                try {
                    // The 1-based position is rewritten on every bind, so later click logs use the
                    // row's current position.
                    data.put("PL1", (position + 1).toString())
                    // The flag lives in the item JSON rather than in the view, so rebinding the
                    // same object while scrolling sends no second impression, while new objects
                    // from setData start without the flag.
                    if ("Y" != data.optString("GAIMPRESSED")) {
                        data.put("GAIMPRESSED", "Y")
                        val impLog = TrackingLog("impression.movie_product.banner")
                        val logDataObj = data.optJSONObject("logData")
                        // When "logData" or its "dataBody" is missing, the impression is still
                        // sent, just without any fields added here.
                        if (logDataObj != null) {
                            val logDataBody = logDataObj.optJSONObject("dataBody")
                            if (logDataBody != null) {
                                impLog.putStringField(Log20BodyField.CONTENT_NO, logDataBody.optString("content_no"))
                                impLog.putStringField(Log20BodyField.CONTENT_TYPE, logDataBody.optString("content_type"))
                                impLog.putStringField(Log20BodyField.TRC_NO, logDataBody.optString("trc_no"))
                                impLog.putStringField(Log20BodyField.LINK_URL, data.optString("linkUrl"))
                                impLog.putStringField(Log20BodyField.POSITION_L1, data.optString("PL1"))
                            }
                        }
                        Log20Tracker.trackCellSimple(impLog)
                    }
                } catch (e: JSONException) {
                    AppLog.logger.logException(e)
                }

                // The listener reads the item from the view tag instead of capturing data, and it
                // is reset on every bind, so a recycled row always reports the item it currently
                // shows.
                holder.bannerLayout.setOnClickListener { v: View ->
                    try {
                        val taggedData = v.tag as JSONObject
                        val logData = TrackingLog(taggedData, "*banner", "logData")
                        val logDataObj = taggedData.optJSONObject("logData")
                        if (logDataObj != null) {
                            val logDataBody = logDataObj.optJSONObject("dataBody")
                            if (logDataBody != null) {
                                logData.putStringField(Log20BodyField.LINK_URL, taggedData.optString("linkUrl"))
                                logData.putStringField(Log20BodyField.POSITION_L1, taggedData.optString("PL1"))
                            }
                        }
                        ClickTracker.trackClick(v, logData)
                        listener?.onItemClick(taggedData)
                    } catch (e: Exception) {
                        AppLog.logger.logError("MovieProductAdapter", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
                try {
                    holder.bannerLayout.visibility = View.GONE
                    holder.bannerLayout.setBackgroundColor(Color.WHITE)
                } catch (e2: Exception) {
                    AppLog.logger.logError("MovieProductAdapter", e2)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logError("MovieProductAdapter", e)
        }
    }

    /** Product cell. */
    private fun bindProduct(position: Int, convertView: View, holder: ViewHolder, data: JSONObject) {
        holder.clickArea.tag = data
        holder.bannerLayout.visibility = View.GONE
        convertView.visibility = View.VISIBLE

        // The image falls back from "imgUrl" to "prdImgUrl", and any value not starting with
        // "http" is passed through DataManager to become absolute.
        var image = data.optString("imgUrl")
        if (image.isEmpty()) {
            image = data.optString("prdImgUrl")
        }
        if (!image.startsWith("http")) {
            image = DataManager.getInstance().toAbsoluteUrl(image)
        }

        // The unit text defaults to "원" when "unitTxt" is absent. It is appended to the original
        // price and also shown in its own view.
        val currency = data.optString("unitTxt", "원")
        holder.thumbImage.setDefaultImageResId(DrawableIds.thum_default)
        holder.thumbImage.setImageUrl(image)
        holder.thumbImage.contentDescription = data.optString("prdNm")
        holder.titleView.text = data.optString("prdNm")
        holder.priceView.text = NumberFormatUtil.addCommas(data.optString("finalDscPrc"))

        // The struck price appears only when "selPrc" is present, the item is discounted and it is
        // not a rental ("rentalPrdYn" = "Y").
        if (!StringUtil.isEmpty(data.optString("selPrc"))
            && isDiscountedItem(data)
            && !"Y".equals(data.optString("rentalPrdYn"), ignoreCase = true)
        ) {
            holder.originalPriceView.text = (NumberFormatUtil.addCommas(data.optString("selPrc"))
                + currency)
            holder.originalPriceView.visibility = View.VISIBLE
        } else {
            holder.originalPriceView.text = ""
            holder.originalPriceView.visibility = View.GONE
        }

        val selQty = data.optString("selQty")
        // An empty or "0" quantity blanks the count, but the view stays visible. Rentals get the
        // application suffix and other items the purchase suffix.
        if (selQty.isEmpty() || selQty == "0") {
            holder.soldCountView.text = ""
        } else {
            holder.soldCountView.text = (NumberFormatUtil.addCommas(selQty)
                + (if ("Y".equals(data.optString("rentalPrdYn"), ignoreCase = true))
                    "개 신청"
                else
                    "개 구매"))
        }

        if ("Y".equals(data.optString("soldout"), ignoreCase = true)) {
            holder.soldOutLayout.visibility = View.VISIBLE
        } else {
            holder.soldOutLayout.visibility = View.GONE
        }

        holder.unitTextView.text = currency
        // The unit label shows only when there is a final price for it to follow.
        if (StringUtil.isNotEmpty(data.optString("finalDscPrc"))) {
            holder.unitTextView.visibility = View.VISIBLE
        } else {
            holder.unitTextView.visibility = View.GONE
        }

        val im19 = LockScreenInstance.getInstance()
        // The adult marker shows only for "minorSelCnYn" = "N". ensureLoaded is called only when
        // isTmallStatic is true, because || short-circuits.
        val showImg19 = ("N" == data.optString("minorSelCnYn")
            && (!im19.isTmallStatic() || !im19.ensureLoaded()))
        holder.img19Layout.visibility = if (showImg19) View.VISIBLE else View.GONE

        try {
            data.put("PL1", (position + 1).toString())
            // Same one-time impression rule as the banner, using product fields instead of the
            // "logData" body.
            if ("Y" != data.optString("GAIMPRESSED")) {
                data.put("GAIMPRESSED", "Y")
                val impLog = TrackingLog("impression.movie_product.product")
                impLog.putStringField(Log20BodyField.PRODUCT_NO, data.optString("prdNo"))
                impLog.putStringField(Log20BodyField.PRODUCT_NAME, data.optString("prdNm"))
                impLog.putStringField(Log20BodyField.POSITION_L1, data.optString("PL1"))
                impLog.putStringField(Log20BodyField.PRODUCT_PRICE, data.optString("finalDscPrc"))
                impLog.putStringField(Log20BodyField.CONTENT_NO, data.optString("prdNo"))
                impLog.putStringField(Log20BodyField.CONTENT_TYPE, "PRODUCT")
                impLog.putStringField(Log20BodyField.CONTENT_NAME, data.optString("prdNm"))
                Log20Tracker.trackCellSimple(impLog)
            }
        } catch (e: JSONException) {
            AppLog.logger.logException(e)
        }

        holder.clickArea.setOnClickListener { v: View ->
            try {
                val taggedData = v.tag as JSONObject
                val trackingLog = TrackingLog("click.movie_product.product")
                trackingLog.putStringField(Log20BodyField.PRODUCT_NO, taggedData.optString("prdNo"))
                trackingLog.putStringField(Log20BodyField.PRODUCT_NAME, taggedData.optString("prdNm"))
                trackingLog.putStringField(Log20BodyField.POSITION_L1, taggedData.optString("PL1"))
                trackingLog.putStringField(Log20BodyField.PRODUCT_PRICE, taggedData.optString("finalDscPrc"))
                trackingLog.putStringField(Log20BodyField.CONTENT_NO, taggedData.optString("prdNo"))
                trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, "PRODUCT")
                trackingLog.putStringField(Log20BodyField.CONTENT_NAME, taggedData.optString("prdNm"))
                ClickTracker.trackClick(v, trackingLog)
                // Sold-out items still log the click but are not passed to the listener.
                if (listener != null && !"Y".equals(taggedData.optString("soldout"), ignoreCase = true)) {
                    listener!!.onItemClick(taggedData)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("MovieProductAdapter", e)
            }
        }

        // Made visible last, after all fields are bound.
        holder.rootLayout.visibility = View.VISIBLE
    }

    override fun getCount(): Int {
        return if (items != null) items!!.length() else 0
    }

    override fun getItem(position: Int): Any? {
        // optJSONObject returns null both for an out-of-range position and for an element that is
        // not an object.
        return if (items != null) items!!.optJSONObject(position) else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder

        if (convertView == null) {
            val inf = LayoutInflater.from(context)
            // Inflated with no parent, so the layout's own root layout parameters are not applied
            // against the list.
            convertView = inf.inflate(LayoutIds.layout_movie_popup_product, null)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // For a null item the row is returned as is; a recycled view keeps whatever it last
        // showed.
        val obj = getItem(position) ?: return convertView!!

        val data = obj as JSONObject
        // A missing "type" counts as "product"; any other value, not only "banner", is bound as a
        // banner.
        val type = data.optString("type", "product")
        if ("product" == type) {
            bindProduct(position, convertView!!, holder, data)
        } else {
            bindBanner(position, holder, data)
        }

        return convertView
    }

    private class ViewHolder(convertView: View) {
        val rootLayout: LinearLayout = convertView.findViewById(ViewIds.movie_popup_product)
        val titleView: TextView = convertView.findViewById(ViewIds.title)
        val priceView: TextView = convertView.findViewById(ViewIds.price)
        val originalPriceView: TextView = convertView.findViewById(ViewIds.original_price)
        val soldCountView: TextView = convertView.findViewById(ViewIds.sold_count)
        val thumbImage: GlideImageView = convertView.findViewById(ViewIds.img_small)
        val soldOutLayout: LinearLayout = convertView.findViewById(ViewIds.sold_out)
        val clickArea: FrameLayout = convertView.findViewById(ViewIds.clickArea)
        val img19Layout: LinearLayout = convertView.findViewById(ViewIds.img19)
        val unitTextView: TextView = convertView.findViewById(ViewIds.unit_text)
        val bannerLayout: TouchEffectLinearLayout = convertView.findViewById(ViewIds.movieLineBanner_layout)
        val bannerImage: GlideImageView = convertView.findViewById(ViewIds.movieLineBannerImg)
    }
}
