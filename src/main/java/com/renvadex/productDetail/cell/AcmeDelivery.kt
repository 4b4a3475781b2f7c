/*
 * Renders a delivery cell from the "delivery" object of a cell's JSON and opens a delivery popup
 * when the cell is clicked. createCell installs the click handler once per holder. updateCell
 * fills the views on each bind and stores the delivery object in binding.root's tag. The click
 * handler reads that tag back from the clicked view, so a click acts only after a JSONObject has
 * been stored there.
 */
package com.renvadex.productDetail.cell

import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Gravity.CENTER_VERTICAL
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.AcmeDeliveryCellBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONArray
import org.json.JSONObject

class AcmeDelivery {
    companion object {

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // The handler goes on holder.itemView and does not use onCellClickListener; all click
            // behaviour is in onDeliveryMoreClick.
            holder.itemView.setOnClickWithDebounce(onClick = {
                onDeliveryMoreClick(it)
            })
        }

        /**
         * Hides the whole cell when "delivery" is absent. Otherwise it sets every child view again
         * from the object, so nothing from an earlier bind stays on screen.
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AcmeDeliveryCellBinding
            val deliveryObj = cellData.optJSONObject("delivery")

            if (deliveryObj != null) {
                val root = binding.root
                root.visibility = View.VISIBLE
                // The tag is the only way onDeliveryMoreClick reaches the bound item's data.
                root.tag = deliveryObj

                run {
                    // optString returns an empty string for a missing key, so the more button
                    // shows only when dlvPopLinkUrl has at least one character.
                    val length = deliveryObj.optString("dlvPopLinkUrl").length
                    binding.moreButton.visibility = if ((length > 0)) VISIBLE else GONE
                }

                run {
                    val icon = deliveryObj.optString("icon")
                    val length = icon.length
                    val iconView = binding.deliveryIcon
                    iconView.visibility = if ((length > 0)) VISIBLE else GONE
                    iconView.setNoneDefaultImage(true)
                    binding.deliveryIcon.setImageUrl(icon)
                }

                binding.deliveryText.text = HtmlTextUtils.getStyledText(deliveryObj, "#333333")

                run {
                    val flagText = deliveryObj.optString("flagText")
                    binding.flagText.visibility = if (flagText.isNotBlank()) VISIBLE else GONE
                    binding.flagText.text = flagText
                }

                run {
                    val subText = deliveryObj.optString("subText")
                    binding.subText.visibility = if (subText.isNotBlank()) VISIBLE else GONE
                    binding.subText.text = subText
                }

                // Clearing first stops rows from piling up; without it, each rebind would add
                // another set of TextViews to the container.
                binding.aiDeliveryTextContainer.removeAllViews()
                val array: JSONArray? = deliveryObj.optJSONArray("aiDeliveryText")

                if (array != null) {
                    // Each array entry becomes one 14dp, vertically centred row whose height is
                    // Mobile11stApplication.lineHeight, so a three-entry array gives three rows.
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is still passed to getStyledText.
                    for (i in 0..<array.length()) {
                        val obj: JSONObject? = array.optJSONObject(i)
                        val textView = TextView(holder.itemView.context)
                        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Mobile11stApplication.lineHeight)
                        textView.setTextSize(COMPLEX_UNIT_DIP, 14.0f)
                        textView.gravity = CENTER_VERTICAL
                        textView.text = HtmlTextUtils.getStyledText(obj, "#333333")
                        binding.aiDeliveryTextContainer.addView(textView)
                    }
                }

                DefaultDelivery.initDeliveryAdditionalGuide(binding.deliveryGuide, deliveryObj)

            } else {
                val root = binding.root
                root.visibility = View.GONE
            }
        }

        /**
         * Does nothing unless the clicked view carries a JSONObject tag. The click log is sent
         * before the popup opens with the stored dlvPopLinkUrl.
         */
        private fun onDeliveryMoreClick(v: View) {
            val clickView = v

            val deliveryObj = clickView.tag as? JSONObject ?: return

            Tracker.sendClickLog(clickView, TrackingEvent("click.atf_benefit.delivery_more"))
            ClipboardUtils.openPopup(deliveryObj.optString("dlvPopLinkUrl"), "배송 안내")
        }
    }
}
