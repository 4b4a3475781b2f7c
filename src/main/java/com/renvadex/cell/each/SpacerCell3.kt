/*
 * Creates a zero-height, full-width spacer cell with no visible content. Its only work on bind is
 * to attach tracking from the item's "logData", so this list position can still be logged.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.tracker.TrackingData
import org.json.JSONObject

abstract class SpacerCell3 {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            // [C] XML 대신 높이 0의 FrameLayout 생성
            return FrameLayout(context).apply {
                // Full width with a height of 0, so the cell takes no vertical space.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // [C] 높이 0으로 만들어진 뷰에 로깅 적용
            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(view)
        }
    }
}
