/*
 * Builds and refreshes a list cell from the CellPuiLineBannerMotionBinding layout. The companion's
 * static entry points forward to one shared private Factory. createListCell only inflates the
 * layout. updateListCell then applies margins, passes the JSON to the lineBannerMotion view and
 * attaches tracking data. The view passed to updateListCell must be one that createListCell
 * produced.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiLineBannerMotionBinding
import com.renvadex.tracker.TrackingData
import org.json.JSONException
import org.json.JSONObject

abstract class BasicCell {

    companion object {

        private val factory = Factory()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View =
            factory.createListCell(context, data, listener)

        @JvmStatic
        @Throws(JSONException::class)
        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) =
            factory.updateListCell(context, data, item, index)
    }

    private class Factory {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View =
            CellPuiLineBannerMotionBinding.inflate(LayoutInflater.from(context)).root

        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) {
            PuiUtil.bindLayoutMargins(context, item, data)

            // bind looks up the views already inside item, so item must have been inflated from
            // this same layout.
            val binding = CellPuiLineBannerMotionBinding.bind(item)

            binding.lineBannerMotion.bind(binding, data)

            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(item)
        }

    }

}
