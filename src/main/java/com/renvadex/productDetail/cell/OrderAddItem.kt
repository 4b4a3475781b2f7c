/*
 * Binds an optional add-item row in the product detail list. createCell wires the click handlers
 * once, and updateCell fills the row from cellData.orderInfo.orderAddItem and stores that JSON
 * object as the tag of both clickable views. The handlers read their state only from those tags,
 * so a click on a view that has no tag does nothing. A toggle flips the "selected" flag in the
 * tagged JSON, mirrors it on checkImage, tracks the click and reports the new state to the
 * listener. Exceptions are logged with Logger, not rethrown.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.OrderAddItemBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HelpDialog
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import org.json.JSONObject

class OrderAddItem {
    companion object {
        private const val TAG = "OrderAddItem"

        /**
         * Installs listeners only; the data they need arrives later through the view tags set by
         * updateCell.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                (holder.binding as OrderAddItemBinding).addItemLayout.setOnClickListener { onAddItemToggle(holder, onCellClickListener, it) }
                (holder.binding as OrderAddItemBinding).helpIcon.setOnClickListener { onHelpIconClick(holder, it) }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                // optJSONObject gives null for a missing or non-object value, so a cell without
                // orderInfo skips binding and goes straight to making itemView visible.
                val orderInfo = cellData.optJSONObject("orderInfo")
                val data = orderInfo?.optJSONObject("orderAddItem")
                if (data != null && holder.binding is OrderAddItemBinding) {
                    (holder.binding as OrderAddItemBinding).setData(data)
                    // validation data
                    if (data.has("title") && data.has("order")) {
                        (holder.binding as OrderAddItemBinding).root.visibility = View.VISIBLE
                        ProductDetailHelper.sendImpression(
                            holder.parent.context,
                            data,
                            TrackingEvent(
                                "impression.atf.add_composition",
                                64,
                                "Y"
                            )
                        )
                        (holder.binding as OrderAddItemBinding).checkImage.isSelected =
                            data.optBoolean("selected")
                        (holder.binding as OrderAddItemBinding).addItemLayout.tag = data
                        (holder.binding as OrderAddItemBinding).helpIcon.tag = data
                    }
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
            // Runs after the try block, so itemView becomes visible even when binding threw and
            // the error was only logged.
            holder.itemView.visibility = View.VISIBLE
        }

        /**
         * The tag is the same JSONObject that updateCell stored, so the put below changes the
         * shared cell data, not a copy.
         */
        private fun onAddItemToggle(holder: BindingViewHolder, listener: ItemActionListener, view: View) {
            try {
                val data = view.tag
                if (data != null) {
                    // A tag that is not a JSONObject throws ClassCastException here, which the
                    // catch below logs.
                    data as JSONObject
                    // The pair holds the new flag and its tracking label. For example, a stored
                    // selected = true turns checkImage off, gives (false, "off") and writes false
                    // back.
                    val selected = if (data.optBoolean("selected")) {
                        (holder.binding as OrderAddItemBinding).checkImage.isSelected = false
                        false to "off"
                    } else {
                        (holder.binding as OrderAddItemBinding).checkImage.isSelected = true
                        true to "on"
                    }
                    data.put("selected", selected.first)
                    Tracker.trackEvent(
                        view,
                        TrackingEvent(
                            "click.atf.add_composition",
                            64,
                            "Y",
                            33,
                            selected.second
                        )
                    )
                    // The flag sent to the listener is re-read after the put, so it always equals
                    // selected.first.
                    listener.onItemAction(
                        Item.ORDER_ADD_ITEM,
                        0,
                        0,
                        data.optBoolean("selected")
                    )
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        private fun onHelpIconClick(holder: BindingViewHolder, view: View?) {
            if (view != null) {
                try {
                    val data = view.tag
                    if (data != null) {
                        data as JSONObject
                        Tracker.trackEvent(view, TrackingEvent("click.atf.add_composition_info", 64, "Y"))
                        // The dialog uses the parent's context; a null context throws here and is
                        // logged by the catch.
                        val dialog = HelpDialog(holder.parent.context!!)
                        // optString yields an empty string for a missing helpTitle or helpUrl, so
                        // the dialog still opens.
                        dialog.setContent(data.optString("helpTitle"), data.optString("helpUrl")) {
                            onHelpCloseClick(dialog, it)
                        }
                        dialog.show()
                    }
                } catch (e: Exception) {
                    Logger.logError(TAG, e)
                }
            }
        }

        /**
         * Tracks the close click before dismissing the dialog.
         */
        private fun onHelpCloseClick(dialog: HelpDialog, view: View) {
            try {
                Tracker.trackClick(view)
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }
    }
}
