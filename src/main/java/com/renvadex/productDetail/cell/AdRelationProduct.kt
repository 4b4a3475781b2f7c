/*
 * Binds a related-products row from "hotClickRecommend" inside productData.adIntegratedData, with
 * the caption passed to ProductUtils.bindHighlightRow. When that object is absent, the cell
 * requests JSON from recommendArea.adIntegratedUrl. The success handler wraps the result under
 * "adIntegratedData" and passes it to the holder delegate's callback with the bound position and
 * key "productData", which is where a following updateCell expects it. A blank or missing URL
 * hides the root at once; a failed request logs the exception and then hides it.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.TitleRecyclerBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.util.Logger
import org.json.JSONObject

class AdRelationProduct {
    companion object {
        private const val TAG = "AdRelationProduct"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as TitleRecyclerBinding
            // The help button is wired once here; updateCell only passes it on to
            // bindHighlightRow.
            ProductUtils.setHelpButtonClick(binding.button)
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as TitleRecyclerBinding

            val productData = cellData.optJSONObject("productData")
            val adIntegratedData = productData?.optJSONObject("adIntegratedData")
            val otherProduct = adIntegratedData?.optJSONObject("hotClickRecommend")
            val areaData = cellData.optJSONObject("recommendArea")
            val targetUrl = areaData?.optString("adIntegratedUrl")

            // This is checked before the URL, so a filled cell never triggers a request.
            if (otherProduct != null) {
                ProductUtils.bindHighlightRow(
                    binding.root,
                    binding.title,
                    binding.button,
                    binding.recyclerView,
                    otherProduct,
                    "다른 고객이 많이 본 연관 상품!"
                )
            } else {
                // Here nothing can be shown or fetched; for example, a missing "recommendArea"
                // gives a null targetUrl.
                if (targetUrl.isNullOrBlank()) {
                    binding.root.visibility = View.GONE
                    return
                }

                // No inline data yet: load it from the ad URL and store it under "productData"
                ProductUtils.fetchJson(
                    targetUrl,
                    { dynamicData ->
                        holder.delegate.callback?.onResult(
                            position,
                            "productData",
                            JSONObject().put("adIntegratedData", dynamicData)
                        )
                    },
                    { error ->
                        Logger.logException(TAG, "error ${error.message}", error)
                        binding.root.visibility = View.GONE
                    }
                )
            }
        }
    }
}
