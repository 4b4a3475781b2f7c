/*
 * Renders a delivery-info cell with two stacked lists of rows, built from the todayDelivery and
 * earlyMorningDelivery arrays, and deliveryType picks which array goes on top. createListCell only
 * inflates the layout, and updateListCell must then run on that view to set margins, title,
 * background and both lists. Each list goes through bindInfoItems, which inflates one row per JSON
 * entry and hands it to bindItemView. bindItemView stores the entry as the row's tag, so
 * onItemClick can later read its logData and linkUrl1. Errors in binding and in clicks are logged
 * under one tag rather than thrown.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

@Suppress("ClassName", "unused")
abstract class MartTimeCell {

    companion object {
        /**
         * Reads the row's JSON from its tag, and a tag of another type throws and is logged.
         * Tracking is attached and sent only when logData is present, but linkUrl1 is opened in
         * either case.
         */
        private fun onItemClick(view: View) {
            try {
                val o = view.tag as JSONObject?
                if(o != null) {
                    val logData = o.optJSONObject("logData")
                    if(logData!= null) {
                        TrackingData.factory.create(o, logData).attachTo(view)
                        ClickTracker.sendClick(view)
                    }
                    HbComponentManager.getInstance().openAppLink(o.optString("linkUrl1"))
                }
            }catch (e: Exception) {
                AppLog.logger.logError("CellPuiContentsMartTime", e)
            }
        }

        /**
         * Fills container with one row per element of items. A null array hides the container,
         * while an empty array leaves it visible with no rows.
         */
        fun bindInfoItems(context: Context, items: JSONArray?, container: ViewGroup) {
            if(items != null) {
                container.visibility = View.VISIBLE
                // Clearing first keeps rows from piling up when the same view is bound again for
                // another position.
                container.removeAllViews()
                val count = items.length()
                for(i in 0 until count) {
                    val item = LayoutInflater.from(context).inflate(
                        LayoutIds.cell_pui_contents_mart_info_item_one,
                        container,
                        false
                    )
                    if(item != null) {
                        bindItemView(items.optJSONObject(i), i, 0, item)

                        // The last row drops its divider, so with three items only rows 0 and 1
                        // show one.
                        if(i == count - 1) {
                            item.findViewById<View>(ViewIds.divider)?.let { dividerLine ->
                                dividerLine.visibility = View.GONE
                            }
                        }
                        container.addView(item)
                    }
                }
            } else {
                container.visibility = View.GONE
            }
        }

        /**
         * Binds one JSON entry onto a row view and makes the row clickable. A null entry hides the
         * row with INVISIBLE, which keeps its space in the layout, instead of removing it.
         */
        fun bindItemView(
            item: JSONObject?,
            position: Int,
            column: Int,
            view: View
        ) {
            try {
                if(item != null) {
                    view.visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.title1)?.let { title1 ->
                        title1.text = item.optString("title1")
                        // The title1Color fallback of #333333 applies only when the key is absent.
                        // A present but malformed value makes parseColor throw, and the rest of
                        // the row is skipped into the catch.
                        title1.setTextColor(Color.parseColor(item.optString("title1Color", "#333333")))
                    }
                    val title2Str = item.optString("title2")
                    if(title2Str.isNotBlank()) {
                        val layoutTitle2: View? = view.findViewById(ViewIds.title2_layout)
                        layoutTitle2?.let {
                            it.visibility = View.VISIBLE
                            val gradientDrawable = GradientDrawable()
                            gradientDrawable.shape = GradientDrawable.RECTANGLE
                            gradientDrawable.cornerRadius = PuiUtil.dpToPx(15).toFloat()
                            val originColor = item.optString("title2BackColor")
                            // Background and border both come from title2BackColor, with the
                            // prefixes 05 and 33. Each is used only if the result is non-blank and
                            // starts with #, otherwise #f4f4f4 fills that role.
                            val bgColor = PuiUtil.prefixColorCode("05", originColor)
                            val borderColor = PuiUtil.prefixColorCode("33", originColor)
                            if(bgColor.isNotBlank() && bgColor.startsWith("#")) {
                                gradientDrawable.setColor(Color.parseColor(bgColor))
                            } else {
                                gradientDrawable.setColor(Color.parseColor("#f4f4f4"))
                            }
                            if(borderColor.isNotBlank() && borderColor.startsWith("#")) {
                                gradientDrawable.setStroke(Mobile11stApplication.dp1, Color.parseColor(borderColor))
                            } else {
                                gradientDrawable.setStroke(Mobile11stApplication.dp1, Color.parseColor("#f4f4f4"))
                            }
                            it.background = gradientDrawable
                        }
                        val iconDrawable = item.optString("iconImage")
                        // The icon is only shown alongside a title2 label, and only when iconImage
                        // is non-blank.
                        if(iconDrawable.isNotBlank()) {
                            val iconView = view.findViewById<GlideImageView>(ViewIds.iconImage)
                            iconView?.let {
                                it.visibility = View.VISIBLE
                                it.imageUrl = iconDrawable
                            }
                        } else {
                            view.findViewById<GlideImageView>(ViewIds.iconImage)?.let {
                                it.visibility = View.GONE
                            }
                        }

                        view.findViewById<TextView>(ViewIds.title2)?.let { title2 ->
                            title2.text = item.optString("title2")
                            val title2Color = item.optString("title2Color")
                            // Bold is applied only for an exact Y. Any other value, including a
                            // missing key, sets NORMAL on the current typeface.
                            val title2BoldYn = item.optString("title2IsBold", "N")
                            if(title2Color.isNotBlank() && title2Color.startsWith("#")) {
                                title2.setTextColor(Color.parseColor(title2Color))
                            } else {
                                title2.setTextColor(Color.parseColor("#999999"))
                            }
                            if(title2BoldYn == "Y") {
                                title2.setTypeface(title2.typeface, Typeface.BOLD)
                            } else {
                                title2.setTypeface(title2.typeface, Typeface.NORMAL)
                            }
                        }
                    } else {
                        view.findViewById<View>(ViewIds.title2_layout)?.let {
                            it.visibility = View.GONE
                        }
                    }
                    // the image gets the width left over beside the title2 label
                    val measuredTitle2 = view.findViewById<ViewGroup>(ViewIds.title2_layout)
                    // measure(0, 0) passes UNSPECIFIED specs, giving the label's natural width
                    // before layout has run.
                    measuredTitle2.measure(0, 0)
                    val title2Width = measuredTitle2.measuredWidth
                    // Example: a 1080 px screen, a 200 px label and 231 px from dpToPx(77) leave
                    // the image a maxWidth of 649 px.
                    val screenMinusPadding = ScreenInfo.shared().widthPx - title2Width - PuiUtil.dpToPx(77)
                    view.findViewById<GlideImageView>(ViewIds.image1)?.let {
                        it.maxWidth = screenMinusPadding
                        it.imageUrl = item.optString("imageUrl")
                    }

                    view.setOnClickListener(::onItemClick)
                    // The tag must hold the entry itself, since onItemClick casts it straight to
                    // JSONObject.
                    view.tag = item
                } else {
                    view.visibility = View.INVISIBLE
                }
            }catch (e: Exception) {
                AppLog.logger.logError("CellPuiContentsMartTime", e)
            }
        }


        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, o: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Only inflation happens here, and all content is bound in updateListCell.
            val inflate = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_mart_time, null, false)
            return inflate
        }

        @JvmStatic
        fun updateListCell(context: Context, o: JSONObject, v: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, v, o)
                v.findViewById<TextView>(ViewIds.title1)?.let {
                    it.text = o.optString("title1")
                }
                v.findViewById<ViewGroup>(ViewIds.roundArea)?.let {
                    it.setBackgroundColor(PuiUtil.parseColorOr(o.optString("bgColor"), "#FFFFFF"))
                }
                // Either container may be absent from the layout, and each list is bound only when
                // its container is found.
                val containerTop = v.findViewById<ViewGroup>(ViewIds.top_container)
                val containerBottom = v.findViewById<ViewGroup>(ViewIds.bottom_container)

                val deliveryType = o.optString("deliveryType")
                // The default order puts todayDelivery on top and earlyMorningDelivery below. A
                // missing deliveryType reads as an empty string and keeps this order.
                var typeText = "todayDelivery"
                var typeBottom = "earlyMorningDelivery"

                // only type "02" puts early-morning delivery on top
                if(deliveryType == "02") {
                    typeText = "earlyMorningDelivery"
                    typeBottom = "todayDelivery"
                }
                
                containerTop?.let {
                    val itemsTop = o.optJSONArray(typeText)
                    bindInfoItems(context, itemsTop, containerTop)
                }
                containerBottom?.let {
                    val itemsBottom = o.optJSONArray(typeBottom)
                    bindInfoItems(context, itemsBottom, containerBottom)
                }
            }catch (e: Exception) {
                AppLog.logger.logError("CellPuiContentsMartTime", e)
            }
        }
    }
}
