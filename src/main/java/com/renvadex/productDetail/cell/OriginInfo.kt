/*
 * Shows the product's origin as "title:message" from cellData.originInfo and hides the text view
 * when the object is missing or either field is empty.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.OriginInfoBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

class OriginInfo {
    companion object {
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val view = (holder.binding as OriginInfoBinding).originText
            val data = cellData.optJSONObject("originInfo")
            val title = data?.optString("title")
            val message = data?.optString("message")
            // optString returns "" for absent keys, so isNullOrEmpty covers both a missing object
            // and a missing field.
            if (data == null || title.isNullOrEmpty() || message.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = "$title:$message"
            }
        }
    }
}
