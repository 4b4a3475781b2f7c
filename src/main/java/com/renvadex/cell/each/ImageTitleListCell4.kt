/*
 * Binds a two-column grid tile with an image and two text lines. Tapping the tile records a view
 * click and opens the "linkUrl1" link. createListCell inflates the layout and sets the image
 * height once. updateListCell then sets the margins, tracking data, image, titles and click
 * listener on each bind, and logs any exception instead of throwing it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsGridCol2Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import kotlin.jvm.JvmStatic
import org.json.JSONObject

abstract class ImageTitleListCell4 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiContentsGridCol2Binding.inflate(LayoutInflater.from(context))

            binding.prdImg.defaultImageResId = DrawableIds.thum_default
            // Half of the screen width left after both side margins and the gap between the two columns
            binding.prdImg.layoutParams.height = (ScreenInfo.shared().widthPx - Mobile11stApplication.sideMargin * 2 - Mobile11stApplication.gridGap) / 2
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, childView: View, position: Int) {
            try {
                val binding = CellPuiContentsGridCol2Binding.bind(childView)
                PuiUtil.bindLayoutMargins(context, childView, data)

                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(childView)

                binding.prdImg.setImageUrl(data.optString("imageUrl1"))
                binding.title1.setText(data.optString("title1"))
                binding.title2.setText(data.optString("title2"))

                // The listener is replaced on every bind so that it captures the current data, and
                // the link is read only when the tile is tapped.
                binding.root.setOnClickListener {
                    trackAndOpenLinkUrl1(data, it)
                }

            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }

        }

        private fun trackAndOpenLinkUrl1(data: JSONObject, v: View) {
            try {
                // This cell tracks the click from the view alone, through trackViewClick, rather
                // than from a TrackingLog built from the data.
                ClickTracker.trackViewClick(v)
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }

        }
    }
}
