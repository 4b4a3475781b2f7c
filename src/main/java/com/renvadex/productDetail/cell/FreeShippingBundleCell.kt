/*
 * Binds a horizontal row of products that ship free when bought together. updateCell takes one of
 * three paths. If productData already holds freeShippingBundleData, it renders that data. If there
 * is neither data nor an API URL, it hides the row. Otherwise it fetches the URL and reports the
 * result through the holder delegate's callback under "productData"; this bind draws nothing from
 * the fetched data itself. The header's view-all button, wired in createCell, gets its link from
 * the clicked view's tag.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.HorizontalRecyclerDataBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.core.ui.util.parseLink
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class FreeShippingBundleCell {
    
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            holder.binding.let { binding ->
            
                // 전체보기 클릭
                val touchImageView = (binding as HorizontalRecyclerDataBinding).touchEffectImageView
                // onLinkClick reads the cell data from the view's tag at click time, so the
                // listener needs no data now; a missing or non-JSONObject tag makes the click do
                // nothing.
                touchImageView.setOnClickWithDebounce { v -> onLinkClick(v) }
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder,
                       cellData: JSONObject,
                       position: Int,
                       onCellClickListener: ItemActionListener) {
            holder.binding.let { b ->
                val binding = b as HorizontalRecyclerDataBinding
            
                // data 셋팅
                val productData = cellData.optJSONObject("productData")
                // The value is null when either "productData" or its "freeShippingBundleData" is
                // missing.
                val freeShippingBundleData: JSONObject? = productData?.optJSONObject("freeShippingBundleData")

                // data 없을 경우 재전송
                val recommendArea: JSONObject? = cellData.optJSONObject("recommendArea")
                // The value is null only when "recommendArea" is absent; a missing key yields ""
                // from optString. That is why the hide branch checks both null and blank.
                val freeShippingBundleApiUrl = recommendArea?.optString("freeShippingBundleApiUrl")

                if (freeShippingBundleData != null) {
                    // The fixed label text and the delegate's detailJson "appDetail" object go in
                    // with the data; a null detailJson passes null here.
                    ProductUtils.bindHighlightRow(
                        binding.llHorizontalRecyclerviewContainer,
                        binding.tvHorizontalRecyclerviewLabel,
                        binding.touchEffectImageView,
                        binding.horizontalRecyclerView,
                        freeShippingBundleData,
                        "함께 구매하면 무료배송!",
                        holder.delegate.detailJson?.optJSONObject("appDetail"),
                        true
                    )
                }
                else if (freeShippingBundleApiUrl == null || freeShippingBundleApiUrl.isBlank()) {
                    // 미노출
                    binding.llHorizontalRecyclerviewContainer.visibility = View.GONE
                }
                else {
                    // API 호출 후 성공하면 data 셋팅 호출
                    ProductUtils.fetchJson(
                        freeShippingBundleApiUrl,
                        { json -> sendProductData(holder, position, json) },
                        { _ -> hideOnError(binding) }
                    )
                }
            }
        }

        @JvmStatic
        private fun sendProductData(holder: BindingViewHolder, position: Int, json: JSONObject) {
            // Wraps the fetched JSON as {"freeShippingBundleData": json}, the same shape
            // updateCell reads from productData, and reports it with the row position. A null
            // callback drops the fetched data.
            holder.delegate.callback
                ?.onResult(position, "productData", JSONObject().put("freeShippingBundleData", json))
        }

        @JvmStatic
        private fun hideOnError(binding: HorizontalRecyclerDataBinding) {
            // Any fetch failure hides the whole row; the error itself is not logged here.
            binding.llHorizontalRecyclerviewContainer.visibility = View.GONE
        }

        /**
         * 전체보기 선택
         */
        @JvmStatic
        private fun onLinkClick(v: View) {
            (v.tag as? JSONObject)?.let { cellData ->
                cellData.optJSONObject("link")?.let { linkJson ->
                    ClickTracker.track(v, TrackingLog("click.sf_delivery_saver.all_view", Log20BodyField.LINK_URL, linkJson.optString("url")))
                    // Tracking runs before parsing, so a link that parseLink turns into null is
                    // still tracked but does not navigate.
                    parseLink(linkJson)?.let { navigate(it) }
                }
            }
        }
    }
}
