/*
 * Builds and fills a list cell with two titles, an optional bottom divider and a button area that
 * opens a link. createListCell inflates the layout and wires the button click, and updateListCell
 * fills the fields from cellData and attaches tracking data to the root. The button handler takes
 * its data from the CellCreator.CellTag in the root view's tag, so that tag must be set before a
 * click arrives.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class CapBoxBtnCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Inflated without a parent, so the root's layout_* attributes are left unapplied
            // until a list attaches it.
            val cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_cap_box_btn, null, false)
            // The safe call means a layout without btnArea simply gets no click handler.
            cellView.findViewById<View?>(ViewIds.btnArea)?.setOnClickListener { v ->
                onBtnAreaClick(cellView, v)
            }

            // fix font
            DisplayUtil.applyDefaultFontToAll(cellView.findViewById<TextView>(ViewIds.title1))
            return cellView
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) {
            try {
                // common
                PuiUtil.bindLayoutMargins(context, cellView, cellData)

                // title
                val title1: TextView = cellView.findViewById(ViewIds.title1)
                title1.text = cellData.optString("title1")

                // title2
                val title2: TextView = cellView.findViewById(ViewIds.title2)
                title2.text = cellData.optString("title2")

                // bottom line
                val bottomLine = cellView.findViewById<View>(ViewIds.bottom_line)
                // Only the exact string "Y" shows the line, and a missing key yields an empty
                // string, which hides it.
                bottomLine.visibility = if ("Y" == cellData.optString("bottomLineYn")) View.VISIBLE else View.GONE

                // logger
                TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(cellView)
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapBoxBtn", e)
            }
        }

        private fun onBtnAreaClick(cellView: View, btnArea: View) {
            try {
                // A tag that is not a CellTag throws here, and the catch below logs it.
                val cellTag = cellView.tag as CellCreator.CellTag
                val cellData: JSONObject? = cellTag.data
                if (cellData != null) {
                    val link = cellData.optString("linkUrl2")
                    // A missing or blank linkUrl2 makes the click do nothing, with no log sent.
                    if (!link.isBlank()) {
                        // Tracking data goes onto the button view just before the click log is
                        // sent from that same view.
                        TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(btnArea)
                        ClickTracker.sendClickLog(btnArea)
                        HbComponentManager.getInstance().openAppLink(link)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
