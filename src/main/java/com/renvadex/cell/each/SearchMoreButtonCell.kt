/*
 * Shows a "more" row whose look follows a numeric state in the JSON, and forwards taps to the
 * list's CellClickListener. The listener is captured once at creation. The row's data and position
 * are read from the view's CellTag at tap time, so they reflect the latest binding.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchMoreBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

object SearchMoreButtonCell {
    @JvmStatic
    fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
        // 더보기
        val ui: SearchMoreBinding = SearchMoreBinding.inflate(LayoutInflater.from(context))
        ui.root.setOnClickListener(View.OnClickListener { v -> handleCellClick(listener, v) })
        return ui.root
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        try {
            val ui: SearchMoreBinding = SearchMoreBinding.bind(view)

            // JsonObj 의 state값에 따라 해당 셀의 상태를 표시한다.
            when (json.optInt("state")) {
                1 -> {
                    ui.moreLayout.visibility = View.GONE
                    ui.progress.visibility = View.VISIBLE
                }
                3 -> {
                    ui.moreLayout.visibility = View.VISIBLE
                    ui.progress.visibility = View.GONE
                    val text = json.optString("text") + "(다시시도)"
                    ui.title.text = text
                }
                2 -> {
                    ui.moreLayout.visibility = View.GONE
                    ui.progress.visibility = View.GONE
                }
                else -> {
                    ui.moreLayout.visibility = View.VISIBLE
                    ui.progress.visibility = View.GONE
                    ui.title.text = json.optString("text")
                }
            }
        } catch (e: Exception) {
            AppLog.logException("CellSearchMoreB", e)
        }
    }

    private fun handleCellClick(listener: CellCreator.CellClickListener, v: View) {
        try {
            // A safe cast is used, so a view without a CellTag ignores the tap instead of
            // throwing.
            val tag: CellCreator.CellTag? = v.tag as? CellCreator.CellTag
            if (tag != null) {
                // The click log is attached before onCellClick runs; the listener then receives
                // the tag plus two zero arguments.
                ClickTracker.attachLog(v, TrackingLog(tag.data, tag.position, -1))
                listener.onCellClick(tag, 0, 0)
            }
        } catch (e: Exception) {
            AppLog.logException("CellSearchMoreB", e)
        }
    }
}
