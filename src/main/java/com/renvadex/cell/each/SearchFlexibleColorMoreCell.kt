/*
 * A single search row shows a title with highlighted text and opens its "linkUrl" app link when
 * tapped. createListCell attaches the click handler and a CellTag once. updateListCell refreshes
 * that tag's view, data and position, so the click always uses the listing last bound, and
 * restyles the title.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import org.json.JSONObject

class SearchFlexibleColorMoreCell {

    companion object SearchFlexibleColorMoreCellHelper {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellClickListener?): View {
            val v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_flexible_color_more, null, false)
            try {
                v.setOnClickListener {
                    onItemClick(it)
                }
                // Zeros fill the CellTag's remaining slots; updateListCell later sets the
                // position.
                v.tag = CellTag(v, data, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.logException("CellSearchFlexibleColorMore", e)
            }
            return v
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // A view whose tag is not a CellTag fails the cast here; the exception is logged
                // and nothing is updated.
                val cellTag = view.tag as CellTag
                cellTag.view = view
                cellTag.data = data
                cellTag.position = position

                val title_tv = view.findViewById<TextView>(ViewIds.title)
                title_tv.text = TextStyler.applyHighlights(
                        data.optString("title"),
                        data.optString("textColor", "#333333"),
                        data.optString("highlightedText"),
                        data.optString("highlightedText")
                        , data.optString("highlightedColor")
                )
            } catch (e: Exception) {
                AppLog.logException("CellSearchFlexibleColorMore", e)
            }
        }

        private fun onItemClick(view: View){
            try {
                val cellTag = view.tag as CellTag
                // The click is tracked from the tag's data before navigation, so an exception from
                // tracking skips opening the link.
                ClickTracker.trackClick(view, TrackingLog(cellTag.data))

                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl"))
            } catch (e:Exception) {
                AppLog.logException("CellSearchFlexibleColorMore", e)
            }
        }
    }
}
