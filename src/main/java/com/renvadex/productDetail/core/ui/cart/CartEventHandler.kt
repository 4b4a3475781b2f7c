package com.renvadex.productDetail.core.ui.cart

import com.renvadex.productDetail.core.analytics.BrazeHelper
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.feature.orderdrawer.OrderTrackingInfo
import com.renvadex.productDetail.utils.ProductUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Dispatches cart-related events (messages and basket data) to their consumers.
 *
 * @property onMessageCallback Triggered with the message when notification is requested.
 * @property onBasketCallback Triggered when basket data needs to be forwarded.
 * @property productRepository Provides access to the current product data.
 */
class CartEventHandler(
    private val onMessageCallback: (String) -> Unit,
    private val onBasketCallback: (JSONObject) -> Unit,
    private val productRepository: ProductStateRepository
) {

    fun dispatchCartEvent(
        message: String?,
        cartJson: JSONObject?,
        shouldNotify: Boolean = false
    ) {
        // The message is forwarded only when shouldNotify is set and it is non-null; this is
        // independent of cartJson.
        if (shouldNotify && message != null) {
            onMessageCallback(message)
        }

        cartJson?.let { json ->
            val recopickUrl = productRepository.getSelected()
                ?.appDetail
                ?.recopickLogUrl
                ?: ""

            // The basket log is sent before the basket callback runs, falling back to an empty URL
            // when no product is selected.
            ProductUtils.sendRecopickLog(recopickUrl, "basket", json)

            onBasketCallback(json)
        }
    }

    companion object {
        fun create(
            brazeHelper: BrazeHelper,
            orderTrackingInfo: OrderTrackingInfo,
            productRepository: ProductStateRepository
        ): CartEventHandler {
            // Here the message callback treats the message as a JSON array for Braze, not as text
            // to display.
            fun trackParsedArray(json: String) {
                // Invalid JSON is ignored
                val array = runCatching { JSONArray(json) }.getOrNull()
                if (array != null) {
                    brazeHelper.sendArrayEvent(array)
                }
            }

            fun forwardToOrderDrawer(json: JSONObject) {
                // Products are parsed from the basket JSON before tracking is sent.
                orderTrackingInfo.parseProducts(json)
                orderTrackingInfo.sendTracking()
            }

            return CartEventHandler(
                onMessageCallback = ::trackParsedArray,
                onBasketCallback = ::forwardToOrderDrawer,
                productRepository = productRepository
            )
        }
    }
}
