/*
 * Binds a sub tab button cell by handing the full cell JSON to its binding and logging a review
 * impression.
 */
package com.renvadex.productDetail.cell

import com.renvadex.databinding.TabsSubBtnBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.TrackingEvent
import org.json.JSONObject

class TabsSubBtn {
    companion object {
        /**
         * 셀 업데이트
         *
         * @param holder
         * @param cellData
         * @param position
         * @param onCellClickListener
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener?) {
            (holder.binding as TabsSubBtnBinding).run {
                // setCellData receives the whole cellData object; no fields are read here.
                setCellData(cellData)
            }
            // The impression event is logged on every bind, with the context taken from the
            // holder's parent.
            ProductDetailHelper.Actions.logImpression(holder.parent.context, cellData, TrackingEvent("impression.review.om_amazon_review"))
        }
    }

    enum class SUBTAB_TYPE {
        REVIEW_OM, REVIEW_AMAZON
    }
}
