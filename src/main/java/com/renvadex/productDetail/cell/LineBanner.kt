/*
 * Binds a tappable banner row from the cell JSON's "banner" object. The banner JSON is set as the
 * binding's item data, an impression is logged with its link, and its background colour is parsed.
 * The same JSON is also stored on the touch layout's tag, and the click listener reads it back
 * from there to log the click and open the link. Any exception during binding is caught and logged
 * under TAG.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONObject

class LineBanner {
    companion object {
        val TAG = LineBanner::class.java.simpleName

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener,
        ) {
            try {
                val cellJson = cellData.optJSONObject("banner")
                (holder.binding as com.renvadex.databinding.TouchLinearBinding).itemData = cellJson
                // When "banner" is absent, item data is set to null and no impression, colour or
                // click handling is set up.
                if (cellJson != null) {
                    ImpressionLogger.logImpression(holder.parent.context, cellJson, "logData", bodyFields = mapOf(Log20BodyField.LINK_URL to cellJson.optString("link")))
                    val bgColor = cellJson.optString("bgColor")
                    // Color.parseColor throws on an empty or malformed string, and optString
                    // returns an empty string when the key is missing. Either case falls back to
                    // black. The parsed colour int is stored in the binding's position variable.
                    try {
                        (holder.binding as com.renvadex.databinding.TouchLinearBinding).position = Color.parseColor(bgColor)
                    } catch (e: Exception) {
                        (holder.binding as com.renvadex.databinding.TouchLinearBinding).position = Color.parseColor("#000000")
                    }
                    val touchLayout = (holder.binding as com.renvadex.databinding.TouchLinearBinding).touchLayout
                    touchLayout.setOnClickListener {
                        // The JSON is read from the view's tag rather than captured in the
                        // closure. The tag is assigned below, before any tap can arrive.
                        val json = it.tag as JSONObject?
                        if (json != null) {
                            val trackingLog = TrackingLog(json)
                            trackingLog.putStringField(Log20BodyField.LINK_URL, json.optString("link"))
                            ClickTracker.sendClickLog(it, trackingLog)
                            val link = json.optString("link")
                            // An empty link still sends the click log but opens nothing.
                            if (link.length > 0) {
                                HbComponentManager.getInstance().openUrl(link)
                            }
                        }
                    }
                    touchLayout.tag = cellJson
                }
            } catch (e: Exception) {
                Logger.logger.logException(TAG, e)
            }
        }
    }
}
