/*
 * Declares two cart calls, both taking a key and payload request and returning an add-to-cart
 * response wrapped in Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.AddToCartResponse
import com.renvadex.productDetail.core.data.model.CartItemRequest

interface CartRequestDataSource {
    suspend fun addToCart(request: CartItemRequest): Result<AddToCartResponse>

    suspend fun requestCartRecommendation(request: CartItemRequest): Result<AddToCartResponse>
}
