/*
 * Updates the order for an option and turns the JSON response into an OperationResult. Status code
 * 200 builds an order-page URL from the selected product's buy URL plus the basket number, product
 * number, incoming code and gift flag. 401 gives Loading, and any other code gives the status
 * message. A failed update, or a response without a status object, gives an Error.
 */
package com.renvadex.productDetail.core.domain.usecase

import com.renvadex.productDetail.OperationResult
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository

class CallPurchaseUseCase(
    private val purchaseRepository: OrderRepository,
    private val productDetailRepository: ProductStateRepository
) {
    suspend fun requestPurchase(sendGift: Boolean, prdOptNo: String): OperationResult {
        // The response label lets the builder below read bcktNo and incommingCode from the
        // top-level response, not from the status object.
        purchaseRepository.updateOrder(true, prdOptNo).getOrNull()?.apply response@{
            optJSONObject("status")?.apply {
                // optInt returns 0 for a missing code, which falls to the message branch.
                return when (optInt("code")) {
                    200 -> {
                        productDetailRepository.getSelected()?.appDetail.let { appDetail ->
                            OperationResult.Success(buildString {
                                // An absent or empty buyUrl falls back to a fixed order-step
                                // address.
                                append(appDetail?.quaviFen?.buyUrl.orEmpty().ifEmpty { "https://buy.shop.example/MW/Order/orderBasicFirstStep.tmall" })
                                append("?bcktNo=${this@response.optString("bcktNo")}")
                                append("&prdNo=${appDetail?.prdNo}")
                                append("&incommingCode=${this@response.optString("incommingCode")}")
                                append("&sendGiftYn=${if (sendGift) "Y" else "N"}")
                            })
                        }
                    }
                    401 -> {
                        OperationResult.Loading
                    }
                    else -> {
                        OperationResult.Message(optString("message"))
                    }
                }
            }
        }
        // Reached when updateOrder fails, because getOrNull gives null, or when the response has
        // no status object. Otherwise the inner return has already exited.
        return OperationResult.Error(IllegalStateException("No status code found"))
    }

    companion object
}
