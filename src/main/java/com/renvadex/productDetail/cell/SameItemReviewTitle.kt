/*
 * Hands the "title" object to the ItemDetailBinding's data; when the key is absent, setItemData
 * receives null.
 */
package com.renvadex.productDetail.cell

import com.renvadex.databinding.ItemDetailBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

class SameItemReviewTitle {
    companion object {
        private const val TAG = "SameItemReviewTitle"

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener?) {
            val cell = holder.binding as ItemDetailBinding

            cell.setItemData(cellData.optJSONObject("title"))
        }
    }
}
