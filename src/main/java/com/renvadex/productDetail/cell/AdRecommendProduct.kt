/*
 * Shows a recommended-products row built from ad data, and fetches that data when the cell lacks
 * it. updateCell looks for productData.adIntegratedData.lookForRecommend and, when it is found,
 * leaves all rendering to ProductUtils.bindHighlightRow with a fixed caption. Otherwise it loads
 * JSON from recommendArea.adIntegratedUrl and reports it through the holder's delegate callback as
 * {"adIntegratedData": result} under key "productData", the path the next updateCell reads.
 * Without data or URL, or when the fetch fails, the section is hidden.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.AbstractRecyclerSectionBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.util.Logger
import org.json.JSONObject

class AdRecommendProduct {
    companion object {
        private const val TAG = "AdRecommendProduct"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AbstractRecyclerSectionBinding
            ProductUtils.setHelpButtonClick(binding.moreButton)
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AbstractRecyclerSectionBinding

            val productData = cellData.optJSONObject("productData")
            val adIntegratedData = productData?.optJSONObject("adIntegratedData")
            val recommendProduct = adIntegratedData?.optJSONObject("lookForRecommend")
            val areaData = cellData.optJSONObject("recommendArea")
            // This is null only when "recommendArea" is absent; the blank check below also covers
            // a missing key.
            val targetUrl = areaData?.optString("adIntegratedUrl")

            // Inline data wins, so no request is made once the fetched result is in place.
            if (recommendProduct != null) {
                ProductUtils.bindHighlightRow(
                    binding.rootLayout,
                    binding.recyclerCaption,
                    binding.moreButton,
                    binding.recyclerView,
                    recommendProduct,
                    "당신이 찾고 계신 상품이에요!"
                )
            } else {
                if (targetUrl.isNullOrBlank()) {
                    binding.rootLayout.visibility = View.GONE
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
                        // Nothing was stored, so a later updateCell with the same cellData fetches
                        // again.
                        binding.rootLayout.visibility = View.GONE
                    }
                )
            }
        }
    }
}
