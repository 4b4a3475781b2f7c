/*
 * Shows a reservation sale date and an expected arrival date, taken from the first delivery object
 * found in cellData. Each text view is hidden when its date is missing.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.ReservationBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

class Reservation {
    companion object {

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // Delivery objects are tried in a fixed order: integDelivery, then ctlgPrdDelivery,
            // then retailDelivery.
            val item = cellData.optJSONObject("integDelivery")
                ?: cellData.optJSONObject("ctlgPrdDelivery")
                ?: cellData.optJSONObject("retailDelivery")
            val planSelDy = item?.optString("planSelDy")
            (holder.binding as ReservationBinding).saleDateText.run {
                visibility = if (planSelDy.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = planSelDy
            }

            val wrhsPlnDy = item?.optString("wrhsPlnDy")
            (holder.binding as ReservationBinding).arrivalDateText.run {
                // The arrival date appears only when the sale date is also present; its text is
                // the date followed by a fixed suffix.
                visibility = if (planSelDy.isNullOrEmpty() || wrhsPlnDy.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = "$wrhsPlnDy 입고예정"
            }
        }
    }
}
