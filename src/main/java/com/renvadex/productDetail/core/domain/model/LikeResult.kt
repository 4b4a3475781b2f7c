/*
 * Outcomes of a like request; only Success carries a count, as nullable text.
 */
package com.renvadex.productDetail.core.domain.model

sealed interface LikeResult {
    data class Success(val likeCount: String?) : LikeResult
    data object AlreadyDone : LikeResult
    data object LoginRequired : LikeResult
    data class Failed(val message: String) : LikeResult
}
