/*
 * Builds and binds a one-line subtitle cell. createListCell inflates the layout, sets up text
 * wrapping and attaches a click listener once. updateListCell applies margins, attaches tracking
 * data, fills the title and rewraps it for the current screen width. A click opens the linkUrl
 * taken from the CellTag data on the view's tag, then sends a click log.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapSubTitleBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

internal abstract class CapSubTitleCell {
    class CapSubTitleCellHelper {

        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = CapSubTitleBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener(View.OnClickListener { v: View -> openLink(v) })
            DisplayUtil.wrapText(binding.title)
            return binding.root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)
                TrackingData.factory.create(json, json.optJSONObject("logData")).attachTo(view)
                val binding = CapSubTitleBinding.bind(view)
                binding.title.text = json.optString("title")
                // The wrap width is the screen width in pixels minus dp48. For example, a 1080 px
                // screen with dp48 at 144 px wraps at 936 px.
                DisplayUtil.wrapTextLines(binding.title, ScreenInfo.shared().widthPx - Mobile11stApplication.dp48)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Reads the link from the view's tag, which must hold a CellCreator.CellTag by the time
         * the view is clicked. The link is opened before the click log is sent.
         */
        private fun openLink(view: View?) {
            view?.let {
                val url = (view.tag as CellCreator.CellTag).data.optString("linkUrl")
                HbComponentManager.getInstance().openAppLink(url)
                ClickTracker.sendClickByTag(view)
            }
        }
    }

    companion object {
        private val TAG = "CellPuiCapSubTitle"
        private val helper: CapSubTitleCellHelper = CapSubTitleCellHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, json, view, position)
        }
    }
}
