/*
 * Suspends while the view model's quantity use case clears the cart.
 */
package com.renvadex.productDetail.feature.orderdrawer

internal class ClearCartEffect(
    private val model: OrderDrawerViewModel,
) {
    suspend fun run() {
        model.getUpdateQuantityUseCase().clearCart()
    }
}
