/*
 * Binds the all-sellers row. createCell attaches a debounced click handler once, and updateCell
 * fills the title, price and unit from cellData.otherSeller, stores that JSON as the layout's tag
 * and sends an impression. The click handler reads only that tag: it tracks the click and opens
 * the row's linkUrl through HbComponentManager.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.OtherSellerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class OtherSeller {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            (holder.binding as OtherSellerBinding).allSellerLayout.setOnClickWithDebounce { onAllSellerClick(it) }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val headerItem = (holder.binding as OtherSellerBinding)
            val item = cellData.optJSONObject("otherSeller")
            // Without an otherSeller object, nothing is rebound or tracked and the views keep
            // their previous contents.
            if (item != null) {
                headerItem.allSellerLayout.tag = item
                headerItem.titleText.text = item.optString("text")
                headerItem.priceText.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrc"))
                // The unit text defaults to a fixed string when unitTxt is missing, and the option
                // price text is appended directly after it.
                headerItem.unitText.text = "${item.optString("unitTxt", "원")}${item.optString("optPrcText")}"
                ProductDetailHelper.sendImpression(
                    headerItem.root.context,
                    item,
                    TrackingEvent(
                        "impression.all_seller.btn",
                        64,
                        "Y"
                    )
                )
            }
        }

        private fun onAllSellerClick(it: View) {
            // The safe cast turns a missing or non-JSON tag into null, so taps made before
            // updateCell ran are ignored.
            val item = it.tag as? JSONObject
            if (item != null) {
                Tracker.trackEvent(
                    it,
                    TrackingEvent(
                        "click.all_seller.btn",
                        64,
                        "Y"
                    )
                )
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }
        }
    }
}
