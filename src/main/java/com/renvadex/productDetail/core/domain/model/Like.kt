/*
 * Holds the like state and like URLs as raw strings, with optional JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Like(
    val likeYn: String,
    val likeCnt: String,
    val likeUrl: String,
    val deleteLikeUrl: String,
    val brazeLog: JSONObject? = null
) {
    /**
     * Only an exact "Y" counts as liked; that makes currentLikeUrl pick deleteLikeUrl, otherwise
     * likeUrl.
     */
    val isLiked: Boolean get() = likeYn == "Y"
    val currentLikeUrl: String get() =  if (isLiked) deleteLikeUrl else likeUrl
}
