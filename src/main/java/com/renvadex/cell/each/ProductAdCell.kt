/*
 * Shows a product ad row with an image and texts, and handles taps on the product area and the ad
 * icon. Click listeners are set once in createListCell and read the CellTag on the root at tap
 * time, so they act on whatever updateListCell last wrote into that tag. updateListCell stores the
 * view, json and position in the tag, records an impression and attaches tracking data before
 * filling the texts. A product tap opens linkUrl, while an ad-icon tap builds an ad popup from
 * adInfo.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.databinding.SearchProductAdBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

object ProductAdCell {
    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
        // 상품광고
        val ui: SearchProductAdBinding = SearchProductAdBinding.inflate(LayoutInflater.from(context))
        ui.adIcon.setOnClickListener(View.OnClickListener { v -> handleAdClick(ui, v) })
        ui.prdLayout.setOnClickListener(View.OnClickListener { v -> handleProductClick(ui, context, v) })
        return ui.root
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        try {
            val ui: SearchProductAdBinding = SearchProductAdBinding.bind(view)
            // The view must already carry a CellTag; without one the cast throws, and the whole
            // bind is logged and skipped.
            val tag: CellCreator.CellTag = view.tag as CellCreator.CellTag
            tag.view = view
            tag.data = json
            tag.position = position

            // The impression call runs on every bind of this row, before the texts are set.
            AccessLogger.getInstance().trackImpressionList(context, json)

            TrackingData.factory.build(json, json.optJSONObject("logData")).attachTo(view)

            ui.image.imageUrl = json.optString("imageUrl")
            ui.title.text = json.optString("title")
            ui.subTitle.text = json.optString("subTitle")
            ui.desc.text = json.optString("desc")
        } catch (e: Exception) {
            AppLog.logException("CellSearchProductAd", e)
        }
    }

    private fun handleProductClick(ui: SearchProductAdBinding, ctx: Context, v: View) {
        val tag: CellCreator.CellTag = ui.root.tag as CellCreator.CellTag
        val json: JSONObject = tag.data
        val link: String = json.optString("linkUrl")
        // A blank or missing linkUrl does nothing. Otherwise the click log is attached to the
        // tapped view before the link opens, and the ad click is reported last.
        if (link.isNotBlank()) {
            // clickLog 클릭로그
            ClickTracker.attachLog(v, TrackingLog(tag))
            HbComponentManager.getInstance().openAppLink(link)
            AccessLogger.getInstance().trackAdClicks(ctx, json)
        }
    }

    private fun handleAdClick(ui: SearchProductAdBinding, v: View) {
        try {
            val tag: CellCreator.CellTag = ui.root.tag as CellCreator.CellTag
            val json: JSONObject = tag.data
            // adInfo is null when the key is absent and is passed on as is; any failure here is
            // only logged at debug level.
            val adInfo: JSONObject? = json.optJSONObject("adInfo")
            //popup ad info
            CellPopupDialogAd(adInfo)
        } catch (e: Exception) {
            AppLog.logDebug("CellSearchProductAd", e.message)
        }
    }
}
