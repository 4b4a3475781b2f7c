/*
 * Binds a row of three brand tiles from the "items" array of a JSON object, each showing an image
 * and a title sized to a third of the screen width. createListCell only inflates the layout, and
 * updateListCell must then fill the tiles. For each tile it sizes the image frame, stores that
 * item's JSON in a CellTag and attaches the one shared click listener. On click the listener reads
 * the tag back and, when the item has a link, attaches tracking data, records the click and opens
 * the link.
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
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class BrandImageCell {
    companion object BrandImageCompanion {
        val cellIds = intArrayOf(ViewIds.item0, ViewIds.item1, ViewIds.item2)
        /**
         * One listener instance serves every tile and depends on the CellTag that updateListCell
         * stores on each tile.
         */
        private val clickListener = View.OnClickListener(this::onCellClick)
        private fun onCellClick(view: View) {
            val tag: CellTag = view.tag as CellTag
            val linkUrl: String? = tag.data?.optString("linkUrl")
            // A tile without a non-empty linkUrl ignores clicks and records no tracking.
            if (StringUtil.isNotEmpty(linkUrl)) {
                TrackingData.factory.fromJson(tag.data, tag.data.optJSONObject("logData")).attachTo(view)
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        private fun resizeImageFrame(imageFrame: View) {
            // Takes the screen width minus 12dp per side, splits it three ways and subtracts 8dp.
            // For example, a 1080px width with dp12 = 36 and dp8 = 24 gives (1080 - 72) / 3 - 24 =
            // 312px.
            val imageWidth = (ScreenInfo.shared().widthPx - (Mobile11stApplication.dp12 * 2))/3 - Mobile11stApplication.dp8
            imageFrame.layoutParams.width = imageWidth
            // The height keeps a 104:56 ratio in integer arithmetic, so a width of 312 gives 312 /
            // 104 * 56 = 168.
            imageFrame.layoutParams.height = imageWidth / 104 * 56
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener) : View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_image_contents, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context,
                   json: JSONObject,
                   view: View,
                   position: Int) {
            try {
                // Tracking JSON setting.
                TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(view)
                // If "items" is missing or has fewer than three entries, the resulting exception
                // ends the loop and is logged, and the remaining tiles keep their previous
                // content.
                val items = json.optJSONArray("items")
                for (i in cellIds.indices) {
                    val cell = view.findViewById<View>(cellIds[i])
                    val dataJson = items.optJSONObject(i)
                    cell.findViewById<View>(ViewIds.imgFrame).apply { resizeImageFrame(this) }
                    cell.findViewById<GlideImageView>(ViewIds.prd_img).imageUrl = dataJson.optString("imageUrl")
                    cell.findViewById<TextView>(ViewIds.title).setText(dataJson.optString("title"))
                    cell.tag = CellTag(cell, dataJson, 0, 0, 0, 0, 0)
                    cell.setOnClickListener(clickListener)
                }
            } catch (e:Exception) {
                AppLog.e(e)
            }
        }
    }
}
