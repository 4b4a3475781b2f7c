/*
 * Builds and binds a single tappable row with an image, a title and an optional right chevron, all
 * taken from a JSON object. createListCell inflates the layout and sets the click handler, and
 * updateListCell fills the row from the JSON and attaches tracking data. A click opens the
 * "linkUrl" from the CellTag found on the view's tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapImgBtnBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class CapImgButtonCell {
    companion object CapImgButtonCompanion {
        private fun onCellClick(view : View) {
            try {
                // A missing tag, or a tag of another type, throws here and is only logged, so the
                // click does nothing.
                val tag = view.tag as CellTag
                val data = tag.data
                // A tag with no data skips both the tracking and the link.
                if (null != data) {
                    ClickTracker.trackClick(view)
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
                }
            } catch (e : Exception) {
                AppLog.e(e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context,
                json: JSONObject,
                listener: CellClickListener) : View {
            val inflator = LayoutInflater.from(context)
            val binding = CapImgBtnBinding.inflate(inflator)
            binding.root.setOnClickListener { onCellClick(it) }
            return binding.root
        }
        @JvmStatic
        fun updateListCell(context: Context,
                   json: JSONObject,
                   view: View,
                   position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val binding = CapImgBtnBinding.bind(view)
                binding.image.noneDefaultImage = true
                binding.image.imageUrl = json.optString("imageUrl")
                // The chevron shows only when linkUrl holds non-whitespace text.
                binding.rightChevron.visibility = if(json.optString("linkUrl").isNotBlank()) View.VISIBLE else View.GONE
                binding.title.setText(json.optString("title"))
                // Passes the screen width less 32dp as the width the title text must fit.
                DisplayUtil.fitText(binding.title, ScreenInfo.shared().widthPx - Mobile11stApplication.dp32)

                // Tracking JSON setting.
                TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(view)
            } catch (e : Exception){
                AppLog.e("CellPuiCapImgBtn", e)
            }
        }
    }
}
