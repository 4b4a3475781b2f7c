/*
 * Builds and binds a flat button cell with centered bold text. createListCell inflates the layout
 * and attaches a click handler, and updateListCell applies margins and sets the title from JSON. A
 * click records tracking and then opens the linkUrl1 app link, both taken from the CellTag stored
 * on the clicked view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonTextBoldCenterBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

// 버튼(텍스트,중앙정렬,볼드)
internal abstract class PuiFlatButtonTextBoldCenterCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val bindings = FlatButtonTextBoldCenterBinding.inflate(LayoutInflater.from(context))

            bindings.root.setOnClickListener{ v -> openLinkOnClick(v) }

            return bindings.root
        }

        /**
         * Reads the row data from the clicked view's tag at click time, so tracking and the link
         * use whichever CellTag is attached when the click happens. Any exception is logged and
         * not rethrown.
         */
        private fun openLinkOnClick(view: View) {
            try {
                val holder = view.tag as? CellCreator.CellTag

                // If the tag is missing or is not a CellTag, nothing is tracked and no link is
                // opened.
                if (holder == null) return

                val trackingLog = TrackingLog(holder.data)
                ClickTracker.track(view, trackingLog)

                HbComponentManager.getInstance().openAppLink(holder.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = FlatButtonTextBoldCenterBinding.bind(view)

                binding.title.text = data.optString("title1")
            } catch (e: Exception) {
                AppLog.eWithTag("CellPuiFlatButtonTextBoldCenter", e)
            }
        }
    }
}
