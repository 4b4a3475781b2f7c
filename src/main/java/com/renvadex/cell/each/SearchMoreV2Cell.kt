/*
 * A "more" row at the end of search results changes its look with the listing's "state": the more
 * button with its title, a progress view, nothing, or the button with a suffixed title.
 * createListCell attaches a click handler and a CellTag. updateListCell updates the tag's data and
 * position, attaches tracking data and switches visibility by state. A tap hands the tag to the
 * CellClickListener and then tracks the view.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import org.json.JSONException
import org.json.JSONObject

class SearchMoreV2Cell {

    companion object SearchMoreV2Helper {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, listingInfo: JSONObject, cellClickListener: CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_more_v2, null, false)
            view.setOnClickListener{
                onMoreClick(view, cellClickListener, it)
            }
            // -1 fills the CellTag slots this row does not use; updateListCell sets the position.
            view.tag = CellTag(view, listingInfo, 0, -1, -1, -1, -1)
            return view
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateListCell(context: Context?, listingInfo: JSONObject, view: View, position: Int) {
            var title: JSONObject
            // There is no try here, so a tag that is not a CellTag throws ClassCastException to
            // the caller.
            var cellTag = view.tag as CellTag
            cellTag.data = listingInfo
            cellTag.position = position
            TrackingData.create(listingInfo, listingInfo.optJSONObject("logData")).attachTo(view)
            // optInt gives 0 for a missing or non-numeric "state", so that case shows the button;
            // values outside 0 to 3 change nothing, and the view keeps whatever visibility it had.
            when (cellTag.data.optInt("state")) {
                0 -> {
                    view.findViewById<View>(ViewIds.moreLayout).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.progress).visibility = View.GONE
                    // A small JSON is built for CellBinder, with the listing's "text" under
                    // "title" and its highlight fields copied over.
                    title = JSONObject()
                    title.put("title", listingInfo.optString("text"))
                    title.put("highlightedText", listingInfo.optString("highlightedText"))
                    title.put("highlightedColor", listingInfo.optString("highlightedColor"))
                    CellBinder.bindHighlightTitleStatic(view.findViewById<View>(ViewIds.title) as TextView, title)
                }
                1 -> {
                    view.findViewById<View>(ViewIds.moreLayout).visibility = View.GONE
                    view.findViewById<View>(ViewIds.progress).visibility = View.VISIBLE
                }
                2 -> {
                    view.findViewById<View>(ViewIds.moreLayout).visibility = View.GONE
                    view.findViewById<View>(ViewIds.progress).visibility = View.GONE
                }
                3 -> {
                    view.findViewById<View>(ViewIds.moreLayout).visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.progress).visibility = View.GONE
                    title = JSONObject()
                    // Same as state 0 except for the fixed suffix appended to the text.
                    title.put("title", listingInfo.optString("text") + "(다시시도)")
                    title.put("highlightedText", listingInfo.optString("highlightedText"))
                    title.put("highlightedColor", listingInfo.optString("highlightedColor"))
                    CellBinder.bindHighlightTitleStatic(view.findViewById<View>(ViewIds.title) as TextView, title)
                }
            }
        }

        private fun onMoreClick(view: View, cellClickListener: CellClickListener, view1 : View){
            try {
                val cellTag = view.tag as CellTag
                // The listener gets the tag's latest data and position, with 0 for both other
                // arguments; tracking runs afterwards, so an exception from the listener skips it.
                cellClickListener.onCellClick(cellTag, 0, 0)
                ClickTracker.trackView(view1)
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }
    }
}
