/*
 * Creates and fills a list cell for the empty product-information layout. createListCell inflates
 * the layout, and updateListCell later binds one JSON item into that view.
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
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class EmptyProductInfoCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // The layout is inflated with no parent and is not attached, so the caller adds the
            // returned view to its list.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_information_product_empty, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // Tracking data from the item and its optional "logData" object is attached first,
                // so it stays on the view even if a later binding step throws.
                TrackingData.Companion.create(data, data.optJSONObject("logData")).attachTo(view)
                PuiUtil.bindLayoutMargins(context, view, data)
                (view.findViewById<View>(ViewIds.image1) as GlideImageView)
                        .setImageUrl(data.optString("imageUrl1"))
                (view.findViewById<View>(ViewIds.title1) as TextView).text = data.optString("title1")
            } catch (e: Exception) {
                // Any failure, such as an id that resolves to a view of another type, is logged,
                // and the remaining binding steps are skipped.
                AppLog.Companion.logException("CellPuiInformation_Product_Empty", e)
            }
        }
    }
}
