/*
 * Sends a like or unlike request for a recommended item and turns the outcome into a domain
 * result. The command picks the URL. The data source returns a Result. On success the response
 * goes to the mapper together with the command's current liked flag. On failure the throwable is
 * wrapped in Failure.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.repository

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.datasource.CartRecommendationLikeDataSource
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.mapper.CartRecommendationLikeMapper
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeCommand
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeResult
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.repository.CartRecommendationLikeRepository

internal class CartRecommendationLikeRepositoryImpl(
    private val dataSource: CartRecommendationLikeDataSource
) : CartRecommendationLikeRepository {

    override suspend fun toggleLike(
        command: CartRecommendationLikeCommand
    ): CartRecommendationLikeResult {
        // Folding the Result means a failed request comes back to the caller as a Failure value
        // rather than being rethrown.
        return dataSource.toggleLike(command.targetUrl).fold(
            onSuccess = { response ->
                CartRecommendationLikeMapper.map(response, command.liked)
            },
            onFailure = { throwable ->
                CartRecommendationLikeResult.Failure(throwable)
            }
        )
    }
}
