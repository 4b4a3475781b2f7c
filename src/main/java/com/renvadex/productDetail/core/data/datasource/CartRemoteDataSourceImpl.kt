/*
 * Sends a cart item request, its payload posted as JSON under its key, and suspends until a
 * callback resumes it with a decoded AddToCartResponse Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.AddToCartResponse
import com.renvadex.productDetail.core.data.model.CartItemRequest
import com.renvadex.retrofit.ApiCalls
import kotlin.coroutines.suspendCoroutine

class CartRemoteDataSourceImpl : CartRequestDataSource {

    /**
     * Member and guest share key, payload and the JSON POST of ApiCalls; neither wait can be
     * cancelled.
     */
    override suspend fun addToCart(request: CartItemRequest): Result<AddToCartResponse> =
        suspendCoroutine { cont ->
            ApiCalls.requestJson(request.key, -1, true, request.payload, MemberAddToCartCallback(cont))
        }

    /**
     * Differs from addToCart only in using GuestAddToCartCallback; the result type is still
     * AddToCartResponse.
     */
    override suspend fun requestCartRecommendation(request: CartItemRequest): Result<AddToCartResponse> =
        suspendCoroutine { cont ->
            ApiCalls.requestJson(request.key, -1, true, request.payload, GuestAddToCartCallback(cont))
        }
}
