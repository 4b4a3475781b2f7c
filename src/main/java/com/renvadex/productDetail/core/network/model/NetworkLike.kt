/*
 * Holds like state as nullable strings: a flag, a count, and URLs to add or delete a like.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLike(
    val likeYn: String?,
    val likeCnt: String?,
    val likeUrl: String?,
    val deleteLikeUrl: String?
) {
    companion object
}
