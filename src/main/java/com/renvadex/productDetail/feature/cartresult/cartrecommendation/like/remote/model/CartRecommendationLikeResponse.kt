/*
 * Models the decoded like or unlike reply, which carries only a status object.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.model

import com.renvadex.productDetail.core.data.model.StatusResponse
import kotlinx.serialization.Serializable

@Serializable
internal data class CartRecommendationLikeResponse(
    val status: StatusResponse,
)
