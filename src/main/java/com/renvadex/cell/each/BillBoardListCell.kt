/*
 * Builds a single-banner cell. createListCell inflates the layout, sizes the product image to half
 * the screen width and makes the whole cell open the data's "linkUrl1". updateListCell binds
 * margins and the image through PuiUtil.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingUtil
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class BillBoardListCell {

    companion object {

        private val TAG = BillBoardListCell::class.simpleName

        @JvmStatic
        fun createListCell(context: Context?, data: JSONObject?, listener: CellCreator.CellClickListener?): View {
            val convertView = LayoutInflater.from(context).inflate(R.layout.cell_pui_billboard_list, null, false)

            convertView.setOnClickListener { v -> openLinkUrl(v) }

            val imgLayoutParams = convertView.findViewById<View>(R.id.prd_img).layoutParams
            // The height is 180/360 of the screen width, computed in floats and then truncated.
            // For example, 1080 px gives 540 px.
            imgLayoutParams.height = (ScreenInfo.shared().widthPx * 180f / 360f).toInt()

            return convertView
        }

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject?, convertView: View?, position: Int) {
            PuiUtil.bindLayoutMargins(context, convertView, data)
            PuiUtil.bindProductImage(context, convertView, data)
        }

        /**
         * Link tracking is sent first. The URL is then read from the clicked view's CellTag, so a
         * missing or foreign tag ends in the catch and is only logged.
         */
        private fun openLinkUrl(v: View) {
            try {
                TrackingUtil.sendLinkTracking(v)

                val cellTag = v.tag as CellCreator.CellTag
                val termlinkUrl = cellTag.data.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(termlinkUrl)
            } catch (e: Exception) {
                AppLog.e(e)
            }

        }
    }

}
