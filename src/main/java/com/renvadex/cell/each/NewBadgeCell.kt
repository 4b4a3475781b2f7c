/*
 * Builds and fills a two-column grid cell with an image, two title lines and a "new" badge, all
 * read from a JSONObject. createListCell inflates the layout once and sets the image height from
 * the screen width. updateListCell later binds that same view to the item's fields and sets a tap
 * handler that sends a click log and then opens the item's link. Exceptions during binding or
 * opening are logged and swallowed, so a malformed item leaves the cell partly filled instead of
 * breaking the list.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsGridServiceCol2Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class NewBadgeCell {
    companion object {
        @JvmStatic @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiContentsGridServiceCol2Binding.inflate(LayoutInflater.from(context))
            binding.prdImage.defaultImageResId = DrawableIds.thum_default
            // Width of one column is the screen width minus two 16dp side margins and one 12dp
            // gap, halved. For example, 1080px with dp16 = 48 and dp12 = 36 gives (1080 - 96 - 36)
            // / 2 = 474.
            val contentWidth = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp16 * 2 - Mobile11stApplication.dp12) / 2
            // Keeps a 158:106 width-to-height ratio using integer math, which truncates: 474 * 106
            // / 158 = 318.
            val imgHeight = contentWidth * 106 / 158
            binding.prdImage.layoutParams.height = imgHeight
            return binding.root
        }

        @JvmStatic fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                val binding = CellPuiContentsGridServiceCol2Binding.bind(view)
                PuiUtil.bindLayoutMargins(context, view, obj)
                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(view)
                binding.prdImage.setImageUrl(obj.optString("imageUrl1"))
                binding.title1Text.text = obj.optString("title1")
                binding.title2Text.text = obj.optString("title2")
                // The badge shows only for the exact string "Y"; a missing key gives an empty
                // string and hides it.
                binding.badgeNewText.visibility = if ("Y" == obj.optString("isNew")) View.VISIBLE else View.GONE
                // The listener is replaced on every bind, so a tap uses the JSONObject from the
                // latest bind rather than the one given at creation.
                binding.root.setOnClickListener { openLink(obj, it) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun openLink(obj: JSONObject, view: View) {
            try {
                // The click log is sent before the link opens; if sending throws, the link is not
                // opened.
                ClickTracker.sendClick(view)
                HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
