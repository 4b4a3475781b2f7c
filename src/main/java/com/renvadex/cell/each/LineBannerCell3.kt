/*
 * Shows a line banner image from the lineBanner object and opens its link when tapped.
 * createListCell attaches the click handler. updateListCell loads lnkBnnrImgUrl and sets the
 * background from extraText with a white fallback, and uses white alone when lineBanner is absent.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellBannerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

abstract class LineBannerCell3 {
    companion object {
        private fun onLineBannerClick(view: View) {
            try {
                (view.tag as? CellCreator.CellTag)?.let {
                    ClickTracker.trackClickWithLog(view, TrackingLog(it.data))
                    HbComponentManager.getInstance().openAppLink(it.data.optJSONObject("lineBanner")?.optString("dispObjLnkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellLineBanner", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return CellBannerBinding.inflate(LayoutInflater.from(context)).apply {
                root.setOnClickListener(::onLineBannerClick)
            }.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, root: View, headerIndex: Int) {
            try {
                with(CellBannerBinding.bind(root)) {
                    data.optJSONObject("lineBanner")?.let {
                        img.setImageUrl(it.optString("lnkBnnrImgUrl"))
                        // extraText holds the background colour here, and white is the default
                        // when getColorOrDefault yields no colour.
                        layout.setBackgroundColor(it.getColorOrDefault("extraText", Color.WHITE))
                    } ?: run {
                        layout.setBackgroundColor(Color.WHITE)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellLineBanner", e)
            }
        }
    }
}
