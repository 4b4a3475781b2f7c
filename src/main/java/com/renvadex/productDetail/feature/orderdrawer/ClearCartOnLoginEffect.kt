/*
 * Clears the cart through the view model's quantity use case, suspending until done.
 */
package com.renvadex.productDetail.feature.orderdrawer

internal class ClearCartOnLoginEffect(
    private val model: OrderDrawerViewModel,
) {
    suspend fun run() {
        model.getUpdateQuantityUseCase().clearCart()
    }
}
