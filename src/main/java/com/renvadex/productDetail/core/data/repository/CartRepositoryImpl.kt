/*
 * Submits a cart request. The session's login state decides which data source call receives the
 * parameters built from the request. The response is mapped to an add-to-cart result, and a failed
 * call becomes a Failure that carries its exception.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.data.datasource.CartRequestDataSource
import com.renvadex.productDetail.core.data.factory.CartParametersFactory
import com.renvadex.productDetail.core.data.mapper.AddToCartResponseMapper
import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import com.renvadex.productDetail.core.domain.repository.ProductSaveRepository

class CartRepositoryImpl(
    private val authProvider: AuthSession,
    private val parametersFactory: CartParametersFactory,
    private val dataSource: CartRequestDataSource
) : ProductSaveRepository {

    override suspend fun saveProduct(request: ProductCartRequest): AddToCartResult {

        val isLoggedIn = authProvider.isLoggedIn()

        val params = parametersFactory.buildRequest(request)

        // Logged-in users add to the cart directly; otherwise the same parameters go to the cart
        // recommendation request instead.
        val result = if (isLoggedIn) {
            dataSource.addToCart(params)
        } else {
            dataSource.requestCartRecommendation(params)
        }

        return result
            .map { AddToCartResponseMapper.toAddToCartResult(it) }
            .getOrElse { AddToCartResult.Failure(it) }
    }
}
