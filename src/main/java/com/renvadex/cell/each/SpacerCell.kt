/*
 * Supplies a full-width, zero-height LinearLayout for positions that should take no space. On each
 * update, the only work is attaching tracking data built from the JSON and its logData.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator
import com.renvadex.tracker.TrackingData
import org.json.JSONObject

/**
 * 스페이서 셀
 * 
 * 높이 0의 빈 레이아웃을 제공합니다.
 */
abstract class SpacerCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            // The json and listener arguments are not read at creation; the JSON is used only by
            // updateListCell.
            return LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0 // 높이 0
                )
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            TrackingData.Factory.create(
                json,
                json.optJSONObject("logData"),
            ).attachTo(v)
        }
    }
}
