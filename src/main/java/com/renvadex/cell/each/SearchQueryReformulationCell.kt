/*
 * Shows a notice that a search keyword was reformulated: a line about the original keyword, a
 * tappable area that opens its results when a URL exists, and a line naming the corrected keyword.
 * createListCell inflates the layout once, wires the select area's click handler and stores a
 * CellCreator.CellTag on the cell. updateListCell must receive such a cell, because it casts the
 * tag and refreshes its view, data and position. The data a click needs travels through the select
 * area's own tag, which updateListCell sets and onSelectAreaClick reads.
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
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import kotlin.jvm.JvmStatic
import org.json.JSONObject

abstract class SearchQueryReformulationCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val cell = inflater.inflate(LayoutIds.cell_search_query_reformulation, null, false)

            try {
                // The handler is attached only once, here, and reads its data from the view tag at
                // click time, so later binds only need to replace that tag.
                cell.findViewById<View>(ViewIds.select_area)?.setOnClickListener { onSelectAreaClick(it) }
                cell.tag = CellCreator.CellTag(cell, data, 0, 0, 0, 0, 0)
            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }

            return cell
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
            try {
                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(cell)

                // A cell not made by createListCell has a different tag. The failed cast is caught
                // and logged below, and the rest of the bind is skipped.
                val tag = cell.tag as CellCreator.CellTag
                tag.view = cell
                tag.data = data
                tag.position = position

                val keyword = data.optString("keyword")
                val formulatedKeyword = data.optString("formulatedKeyword")
                val url = data.optString("url")

                // Whether url is blank decides both which parts are visible and the wording of the
                // keyword line. With a blank url, the select area and the arrow are hidden and the
                // other sentence is used.
                if (url.isNotBlank()) {
                    cell.findViewById<View>(ViewIds.select_area)?.let {
                        it.visibility = View.VISIBLE
                        // Stores the current data on the select area for onSelectAreaClick. In the
                        // blank-url branch the old tag stays, but the area is hidden.
                        it.setTag(data)
                    }

                    cell.findViewById<View>(ViewIds.arrow)?.let {
                        it.visibility = View.VISIBLE
                    }

                    cell.findViewById<TextView>(ViewIds.keyword)?.let {
                        val text = "$keyword 에 대한 검색결과 보기"
                        // Only the keyword inside the sentence gets the "#333333" color span.
                        it.text = TextStyler.applyColorSpanByHex(text, keyword, "#333333")
                    }

                } else {
                    cell.findViewById<View>(ViewIds.select_area)?.let {
                        it.visibility = View.GONE
                    }

                    cell.findViewById<View>(ViewIds.arrow)?.let {
                        it.visibility = View.GONE
                    }

                    cell.findViewById<TextView>(ViewIds.keyword)?.let {
                        val text = "$keyword 에 대한 검색결과가 없습니다."
                        it.text = TextStyler.applyColorSpanByHex(text, keyword, "#333333")
                    }
                }

                cell.findViewById<TextView>(ViewIds.formulated)?.let {
                    val text = "$formulatedKeyword (으)로 수정한 검색 결과입니다."
                    it.text = TextStyler.applyHighlights(text, "#333333", formulatedKeyword, formulatedKeyword, "#0b83e6")
                }

            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        private fun onSelectAreaClick(v: View) {
            try {
                // A null tag makes the click do nothing. Otherwise the click is tracked first, and
                // the url is checked only afterwards.
                val data = v.tag as JSONObject?
                data?.let {
                    ClickTracker.trackClick(v, TrackingLog(it))
                    val url = data.optString("url")
                    if (url.isNotBlank()) HbComponentManager.getInstance().openAppLink(url)
                }

            } catch (t: Exception) {
                AppLog.logger.logError(TAG, t)
            }
        }

        private const val TAG = "CellSearchQueryReformulation"
    }

}
