/*
 * Fills the seller best-product row in two passes. If cellData already holds
 * "sellerBestProductData", it is bound directly. Otherwise the row fetches JSON from
 * recommendArea's "sellerBestProductUrl". On success, the "sellerBestProduct" object goes to the
 * delegate callback under key "sellerBestProductData" for this position, so a later bind can take
 * the direct path. With no data and no URL, or when the fetch fails, the row is hidden.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.ButtonRecyclerBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.util.Logger
import org.json.JSONException
import org.json.JSONObject

class SellerBestProduct {
    companion object {
        /**
         * The simple name of the companion class is "Companion".
         */
        private val TAG = Companion::class.java.simpleName

        @JvmStatic
        @Throws(JSONException::class)
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val cell = holder.binding as ButtonRecyclerBinding
            val sellerBestProductData = cellData.optJSONObject("sellerBestProductData")
            val recommendArea = cellData.optJSONObject("recommendArea")
            val sellerBestProductUrl = recommendArea?.optString("sellerBestProductUrl")
            if (sellerBestProductData != null) {
                ProductUtils.actions.bindHighlightRow(
                    highlightRow = cell.rootLayout,
                    titleText = cell.titleText,
                    actionIcon = cell.closeButton,
                    highlightRecyclerView = cell.recyclerView,
                    jsonObject = sellerBestProductData,
                    defaultTitle = "베스트 상품"
                )
            } else {
                // isNullOrBlank covers both a missing recommendArea (null) and an empty string
                // from optString.
                if (!sellerBestProductUrl.isNullOrBlank()) {
                    ProductUtils.actions.fetchJson(
                        url = sellerBestProductUrl,
                        onSuccess = { jsonObject ->
                            onSellerBestProductLoaded(holder, position, jsonObject)
                        },
                        onError = { exception ->
                            showLoadError(cell, exception)
                        }
                    )
                } else {
                    cell.rootLayout.visibility = View.GONE
                }
            }
        }

        private fun showLoadError(cell: ButtonRecyclerBinding, exception: Throwable) {
            Logger.logError(TAG, "error " + exception.message)
            cell.rootLayout.visibility = View.GONE
        }

        private fun onSellerBestProductLoaded(holder: BindingViewHolder, cellPosition: Int, jsonObject: JSONObject) {
            val sellerBestProduct: JSONObject? = jsonObject.optJSONObject("sellerBestProduct")
            if (sellerBestProduct != null) {
                // The position is the one captured when the fetch started. With no callback or no
                // "sellerBestProduct", the result is dropped and the row is left as it was.
                holder.delegate.callback?.onResult(cellPosition, "sellerBestProductData", sellerBestProduct)
            }
        }
    }
}
