/*
 * Renders a brand product group with up to four product buttons in an area that can be expanded or
 * collapsed. createListCell wires the expand button once. updateListCell restores the open state
 * from the JSON "isOpen" flag, tags views with CellTags and binds the item buttons. The toggle
 * writes "isOpen" back into the same JSONObject, so the state survives view recycling because the
 * next bind reads it. Items are marked "GAIMPRESSED" as their impressions are logged, so each data
 * object is logged once.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchBrandProductMoreCell {
    companion object {

        /**
         * Fixed slots for product buttons: items past the fourth are never shown, and slots with
         * no matching item are hidden.
         */
        private val itemIds = intArrayOf(ViewIds.item0, ViewIds.item1, ViewIds.item2, ViewIds.item3)
        /**
         * One listener is shared by every button; it reads the item from the clicked view's
         * CellTag, so that tag must be set before the listener is attached.
         */
        private val clickListener = View.OnClickListener { onItemClick(it) }

        /**
         * Logs the click and then opens the item's linkUrl. A tracking failure is only logged, so
         * navigation still happens; an empty link does nothing at all.
         */
        private fun onItemClick(clickedView: View) {
            val currentTag = clickedView.tag as CellTag
            val linkUrl = currentTag.data.optString("linkUrl")
            if (StringUtil.isNotEmpty(linkUrl)) {
                try {
                    ClickTracker.trackClickLog(clickedView, TrackingLog(currentTag.data))
                } catch (e: Exception) {
                    AppLog.e(e)
                }

                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /**
         * Flips the open state stored in the tag's data. Open becomes closed with the "close"
         * label and openText, and closed becomes open with the "more" label and closeText; then
         * the product layout is animated. clickedView is the expand button whose CellTag was set
         * in updateListCell.
         */
        private fun onExpandToggle(productLayout: View, clickedView: View) {
            try {
                val currentTag = clickedView.tag as CellTag

                val isOpen = currentTag.data?.optBoolean("isOpen")
                val logData = currentTag.data.optJSONObject("logData")

                val expandLayout = clickedView.findViewById<TextView>(ViewIds.title)
                if (isOpen == true) {
                    logData?.put("label", "close")
                    TrackingData.create(currentTag.data, logData).attachTo(clickedView)
                    ClickTracker.trackClick(clickedView)
                    expandLayout?.text = currentTag.data?.optString("openText")
                    expandLayout.isSelected = false
                    currentTag.data.put("isOpen", false)
                    productLayout.visibility = View.GONE
                } else {
                    logData?.put("label", "more")
                    TrackingData.create(currentTag.data, logData).attachTo(clickedView)
                    ClickTracker.trackClick(clickedView)
                    expandLayout?.text = currentTag.data?.optString("closeText")
                    expandLayout?.isSelected = true
                    currentTag.data.put("isOpen", true)
                    productLayout.visibility = View.VISIBLE
                    // Impressions are logged only on opening, when the items become visible.
                    logImpressions(currentTag.data)
                }

                MorphAnimation.startMorphFull(productLayout)
            } catch (e: Exception) {
                AppLog.e(e)
            }

        }

        /**
         * Walks "items" and logs an impression for each object not yet flagged "Y". The flag is
         * set first, so repeated calls from binding and toggling skip items already logged. Items
         * without logData get flagged but produce no log. The event name joins area and label:
         * area "brand" and label "prd" give "impression.brand.prd".
         */
        fun logImpressions(json: JSONObject) {
            try {
                val items = json.optJSONArray("items") ?: JSONArray()
                for (i in 0 until items.length()) {
                    val object1 = items.optJSONObject(i)
                    if ("Y" != object1?.optString("GAIMPRESSED")) {
                        try {
                            object1.put("GAIMPRESSED", "Y")
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }

                        // impression
                        val logData = object1.optJSONObject("logData")
                        if (logData != null) {
                            val trackingLog = TrackingLog(object1)
                            trackingLog.eventName = "impression." + logData.optString("area") + "." + logData.optString("label")
                            Log20Tracker.trackCellSimple(trackingLog)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Makes the frame square at half of the screen width minus 1dp. With a 1080 px screen and
         * dp1 of 3 px, integer division gives (1080-3)/2 = 538 px.
         */
        fun adjustImageHeight(frame: View) {
            val width = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp1) / 2
            val height = width
            frame.layoutParams.height = height
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_product_more, null, false)
            val product = view.findViewById<View>(ViewIds.product_layout)
            val expand = view.findViewById<View>(ViewIds.expand_button_layout)
            // The product layout is captured once per inflated view, so the toggle always acts on
            // this view tree's product area.
            expand.setOnClickListener { onExpandToggle(product, it) }
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, v: View, pos: Int) {
            try {
                TrackingData.create(data, data.optJSONObject("logData")).attachTo(v)
                val expandLayout = v.findViewById<View>(ViewIds.expand_button_layout)
                // The expand button's tag carries this bind's data object, so onExpandToggle
                // changes the current item's "isOpen", not one left from an earlier bind.
                expandLayout.tag = CellTag(Objects.requireNonNull(expandLayout), data, 0, 0, 0, 0, 0)
                val expandText = v.findViewById<TextView>(ViewIds.title)
                val productLayout = v.findViewById<View>(ViewIds.product_layout)
                // optBoolean returns false when the key is absent, so new data starts collapsed.
                val openRaw = data.optBoolean("isOpen")
                if (openRaw) {
                    expandText.text = data.optString("closeText")
                    expandText.isSelected = true
                    productLayout.visibility = View.VISIBLE
                    logImpressions(data)
                } else {
                    expandText.text = data.optString("openText")
                    expandText.isSelected = false
                    productLayout.visibility = View.GONE
                }
                // Without an "items" key, the buttons keep whatever visibility and content an
                // earlier bind left.
                if (data.has("items")) {
                    val items = data.optJSONArray("items") ?: JSONArray()
                    val brandBtnCnt = itemIds.size
                    for (i in 0 until brandBtnCnt) {
                        val button = v.findViewById<View>(itemIds[i])
                        if (items.length() <= i) {
                            button.visibility = View.GONE
                        } else {
                            val item = items.optJSONObject(i)
                            val title = button.findViewById<TextView>(ViewIds.title)
                            title?.text = item.optString("title")
                            // Caps title wrapping at half the screen width, minus two 16dp
                            // paddings and 1dp.
                            DisplayUtil.wrapTextLines(title, ScreenInfo.shared().widthPx / 2 - Mobile11stApplication.dp16 * 2 - Mobile11stApplication.dp1)

                            val imgFrame = button.findViewById<View>(ViewIds.imgFrame)
                            adjustImageHeight(imgFrame)

                            DiscountUtil.bindPriceViews(button, item)
                            DiscountUtil.bindDiscountViews(button, item)

                            button.visibility = View.VISIBLE
                            // Each button gets its own CellTag holding its item, which the shared
                            // click listener reads.
                            button.tag = CellTag(button, item, 0, 0, 0, 0, 0)
                            button.setOnClickListener(clickListener)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }

        }
    }
}
