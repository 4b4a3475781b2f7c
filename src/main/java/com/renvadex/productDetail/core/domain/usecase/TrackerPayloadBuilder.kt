/*
 * Builds a TrackingLog for a source from the selected product's log data. The options key on that
 * object is replaced with one entry per chosen option: stock number, quantity and option product
 * number. The object is then wrapped as product_object in a payload stored under the cart or
 * buy-now draw field. Several product identifiers are also copied into their own fields.
 * Exceptions while building are swallowed, so fields written before a failure stay and later ones
 * are skipped.
 */
package com.renvadex.productDetail.core.domain.usecase

import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.utils.Log20ExtensionsKt
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a tracking log from the selected product and its chosen options.
 */
class TrackerPayloadBuilder(private val detailRepository: ProductStateRepository, private val optionRepository: OrderRepository) {
    fun buildTrackerInfo(source: String, smartOption: Boolean) = TrackingLog(source).apply {
        // Tracking fields are best effort; failures leave them unset.
        try {
            JSONObject().apply payload@{
                optionRepository.getList().let { options ->
                    detailRepository.getSelected()?.appDetail?.logData?.apply {
                        // Removing first keeps stale options from lingering when the current
                        // option list is empty.
                        remove("options")
                        if (options.isNotEmpty()) {
                            val opt = JSONArray()
                            options.forEach {
                                // The per-option try skips an option that throws while still
                                // adding the others. Options with a null order are skipped as
                                // well.
                                try {
                                    it.orderInfo.order?.let { opJson ->
                                        JSONObject().apply {
                                            put("stock_no", opJson.optString("stockNo"))
                                            put("option_quantity", it.quantity)
                                            put("product_opt_no", opJson.optString("optPrdNo"))
                                        }.also { opt.put(it) }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            put("options", opt)
                        }

                        // The log data object itself becomes the only element of product_object.
                        JSONArray().put(this).also { this@payload.put("product_object", it) }
                        // Any source containing "cart" selects the cart field, and every other
                        // source selects buy-now.
                        putJsonField(
                            if (source.contains("cart")) Log20BodyField.CART_DRAW_INFO else Log20BodyField.BUYNOW_DRAW_INFO,
                            this@payload
                        )
                        putStringField(Log20BodyField.MASTER_PRODUCT_NO, optString("master_product_no"))
                        putStringField(Log20BodyField.SIMILAR_PRODUCT_CODE, optString("similar_product_code"))
                        // optInt yields 0 when the key is missing or not numeric.
                        putIntField(Log20BodyField.CATALOG_NO, optInt("catalog_no"))
                        putIntField(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, optInt("bundle_catalog_group_no"))
                        putJsonField(Log20BodyField.PRD_TYPE_VARS, optJSONObject("prd_type_vars"))
                    }
                }
            }
        } catch (e: Exception) {
        }
        // This runs outside the try, so it is set even when payload building failed. It is null
        // when no product is selected.
        sourceId = detailRepository.getSelected()?.appDetail?.let { Log20ExtensionsKt.getPageIdOrSmartOption(it, smartOption) }
    }
}
