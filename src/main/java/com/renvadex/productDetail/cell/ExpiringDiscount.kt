/*
 * Binds the expiring-discount cell. updateCell shows the container when cellData has an
 * expiringDiscount object and hides it otherwise. The title is styled in black from the nested
 * title object; a missing title object is passed on as null while the container stays visible.
 */
package com.renvadex.productDetail.cell

import android.view.View

import com.renvadex.databinding.ExpiringDiscountBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HtmlTextUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ExpiringDiscount {

    companion object{
        /**
         * @param holder BindingViewHolder
         * @param cellData JSONObject
         * @param position Int
         * @param onCellClickListener ItemActionListener
         * Binds the expiring discount data of the cell to its views
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            with( holder.binding as ExpiringDiscountBinding ){
                // Only expiringDiscount matters here; position and onCellClickListener are not
                // used.
                cellData.optJSONObject("expiringDiscount")?.let{
                    expiringDiscountContainer.visibility = View.VISIBLE
                    expiringDiscountTitle.text = HtmlTextUtils.toStyledText(it.optJSONObject("title"), "#000000")
                }?: kotlin.run{
                    expiringDiscountContainer.visibility = View.GONE
                }
            }
        }
    }

}
