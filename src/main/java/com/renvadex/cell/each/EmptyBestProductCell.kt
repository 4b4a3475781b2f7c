/*
 * Shows an empty-state cell with an optional tap-through link. createListCell inflates a fixed
 * layout without a parent and ignores cellData and listener. updateListCell attaches tracking
 * data, sets title1 and, when linkUrl1 is non-empty, makes the layout open that link as an app
 * link. The companion forwards both calls to one shared helper.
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
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * Empty-state cell of the best product list.
 */
abstract class EmptyBestProductCell {
    class EmptyBestProductHelper {

        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener
        ): View = LayoutInflater.from(context).inflate(LayoutIds.cell_category_best_product_empty, null, false)


        /**
         * The clicked view is unused; only linkUrl is opened.
         */
        private fun openLink(linkUrl: String, view: View) {
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }

        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            cellView: View,
            position: Int
        ) {
            // Any exception, such as a missing view id, is logged under LOG_TAG and leaves the
            // cell partly bound.
            try {
                TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(cellView)
                cellView.findViewById<TextView>(ViewIds.title1).text = cellData.optString("title1")
                val linkUrl = cellData.optString("linkUrl1")
                // When linkUrl1 is missing or empty, no listener is set in this call.
                if (linkUrl.isNotEmpty()) {
                    cellView.findViewById<View>(ViewIds.layout).setOnClickListener { view -> openLink(linkUrl, view) }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        companion object {
            const val LOG_TAG: String = "CellPuiInformation_Product_Empty"
        }
    }

    companion object {
        /**
         * A single shared helper instance with no per-cell state.
         */
        private val helper = EmptyBestProductHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener): View =
            helper.createListCell(context, cellData, listener)

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int){
            helper.updateListCell(context, cellData, cellView, position)
        }
    }
}
