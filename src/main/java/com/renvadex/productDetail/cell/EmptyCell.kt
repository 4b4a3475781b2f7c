/*
 * Supplies the create and update entry points with empty bodies, so a cell of this kind binds no
 * data and leaves its view as inflated.
 */
package com.renvadex.productDetail.cell

import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

@StabilityInferred(parameters = 1)
class EmptyCell {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {

        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {

        }
    }

}
