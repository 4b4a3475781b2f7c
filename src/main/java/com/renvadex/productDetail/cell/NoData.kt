/*
 * Fills a cell's data binding from a JSON object, picking the setter by the binding's runtime
 * type. updateCell passes cellData to setProductJson for a TextImageBinding or to setJson for
 * another AbstractJsonBinding, and logs any exception under TAG instead of letting it reach the
 * caller.
 */
package com.renvadex.productDetail.cell

import com.renvadex.databinding.AbstractJsonBinding
import com.renvadex.databinding.TextImageBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.util.AppLog
import org.json.JSONObject

class NoData {
    companion object {
        private const val TAG = "NoData"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener?) {
            try {
                val binding = holder.binding
                // TextImageBinding is checked first, so it gets setProductJson even if it is also
                // an AbstractJsonBinding; a binding of neither type is left untouched.
                if (binding is TextImageBinding) {
                    binding.setProductJson(cellData)
                } else if (binding is AbstractJsonBinding) {
                    (binding as AbstractJsonBinding).setJson(cellData)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }
    }
}
