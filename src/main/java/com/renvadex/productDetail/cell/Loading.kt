/*
 * Exposes a Java-callable static updateCell that takes a view holder, its JSON cell data, position
 * and an optional listener, and leaves the holder unchanged.
 */
package com.renvadex.productDetail.cell

import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

class Loading {
    companion object {
        private const val TAG = "Loading"
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener?) {
        }
    }
}
