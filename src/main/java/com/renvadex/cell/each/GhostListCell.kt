/*
 * Builds an empty placeholder cell that takes the full width and zero height, so it shows nothing
 * but still holds a position in the list. Updating it only logs and attaches tracking data built
 * from the JSON and its "logData" object.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvadex.cell.CellCreator
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class GhostListCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            AppLog.logger.logDebug("BannerTimer", "createListCell() ghost block groupName=${json.optString("groupName")}")
            val ghost = FrameLayout(context)
            // Height 0 keeps the cell from taking any vertical space.
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            ghost.layoutParams = lp
            return ghost
        }


        /**
         * GhostList Cell은 배너 타이머와 Tracking 속성이 추가되야 합니다.
         */
        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {
            AppLog.logger.logDebug("BannerTimer", "updateListCell() position=${position} groupName=${json.optString("groupName")}")
            //사용자 정의 Tracking 처리
            val trackingData = TrackingData.factory.build(json, json.optJSONObject("logData"))
            // attachTo is the only effect of an update; no view content changes.
            trackingData.attachTo(view)
        }
    }
}
