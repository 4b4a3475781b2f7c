/*
 * Asks OrderDrawerRepository to start a purchase and maps the JSON reply's status code to an
 * ActionResult. Code 200 builds a checkout URL from the cached product detail, and 401 asks for
 * login. Other codes pass on the server's message, and a failed call or a missing status object
 * ends in Failure.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.ActionResult
import com.renvadex.productDetail.core.data.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.data.repository.ProductDetailRepository
import org.json.JSONObject

class CallPurchaseUseCase(
    private val orderDrawerRepository: OrderDrawerRepository,
    private val productDetailRepository: ProductDetailRepository,
) {
    suspend fun requestPurchase(isSendGift: Boolean, productNo: String): ActionResult {
        val result = orderDrawerRepository.purchase(true, productNo)
        val jsonObject = result.getOrNull()
        val statusObject: JSONObject? = jsonObject?.optJSONObject("status")
        // A failed repository call makes jsonObject null, so it also falls through to the Failure
        // at the end.
        if (jsonObject != null && statusObject != null) {
            val code: Int = statusObject.optInt("code")
            when (code) {
                200 -> {
                    val productDetailModel = productDetailRepository.getProductDetail()
                    val productItem = productDetailModel?.productItem
                    // Parameters go in a fixed order after the product's buyUrl extra, or after
                    // KEY_WEBVIEW_BUY_URL if that lookup yields null; a gift purchase ends with
                    // &sendGiftYn=Y, otherwise with &sendGiftYn=N.
                    val buyUrl = StringBuilder()
                        .append(productItem?.extras()?.optString("buyUrl") ?: KEY_WEBVIEW_BUY_URL)
                        .append("?bcktNo=" + jsonObject.optString("bcktNo"))
                        .append("&prdNo=" + productItem?.productNo)
                        .append("&incommingCode=" + jsonObject.optString("incommingCode"))
                        .append("&sendGiftYn=" + if (isSendGift) "Y" else "N")
                        .toString()
                    return ActionResult.Success(buyUrl)
                }
                401 -> return ActionResult.LoginRequired
                else -> {
                    val message = statusObject.optString("message")
                    return ActionResult.ErrorMessage(message)
                }
            }
        }
        return ActionResult.Failure(IllegalStateException("No status code found"))
    }

    companion object {
        const val KEY_WEBVIEW_BUY_URL = "https://buy.shop.example/MW/Order/orderBasicFirstStep.tmall"
    }
}
