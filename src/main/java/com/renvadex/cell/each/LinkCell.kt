/*
 * Binds a single tappable link row: its data-bound layout shows the JSON item, and a tap logs a
 * click and opens linkUrl1 as an app link. createListCell and updateListCell both install the
 * click handler and the item data, so the cell shows the data of whichever one ran last.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CouponLinkBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import org.json.JSONObject

abstract class LinkCell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, l: CellCreator.CellClickListener): View {
            val b = CouponLinkBinding.inflate(LayoutInflater.from(context))
            // The click handler and item data are bound at creation with this data.
            // updateListCell binds them again with the new data when the cell is reused.
            b.root.setOnClickListener { view: View -> onRootClick(data, view) }
            b.setItemData(data)
            return b.root
        }


        private fun onRootClick(data: JSONObject, view: View) {
            ClickTracker.sendClick(view)
            // optString gives an empty string when linkUrl1 is missing, and that value is still
            // passed to openAppLink.
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
        }


        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            view.setOnClickListener { v: View -> onRootClick(data, v) }
            // If the view has no data binding, getBinding returns null, and only the click handler
            // and tracking data are refreshed.
            DataBindingUtil.getBinding<CouponLinkBinding>(view)?.setItemData(data)
            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(view)
        }
    }
}
