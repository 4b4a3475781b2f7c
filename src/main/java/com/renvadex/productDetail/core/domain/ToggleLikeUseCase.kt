/*
 * Posts a like toggle for a product and maps the LikeResponse to an ActionResult. A failed request
 * becomes Failure. Otherwise resultCode chooses between login, an already-done message, the
 * updated LikeState and a generic error.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.ActionResult
import com.renvadex.productDetail.core.data.repository.LikeRepository
import com.renvadex.productDetail.core.model.LikeState
import com.renvadex.productDetail.core.network.response.LikeResponse

class ToggleLikeUseCase(
    private val likeRepository: LikeRepository,
) {
    suspend fun toggleLike(likeState: LikeState): ActionResult {
        val result: Result<LikeResponse> = likeRepository.postLike(likeState.productNo)
        val errorResult: Throwable? = result.exceptionOrNull()
        // The error is checked first so that getOrThrow below cannot throw.
        if (errorResult != null) {
            return ActionResult.Failure(errorResult)
        }

        val likeResponse: LikeResponse = result.getOrThrow()
        return when (likeResponse.resultCode) {
            LIKE_NEED_LOGIN -> ActionResult.LoginRequired
            LIKE_ALREADY -> {
                val message =
                    if (likeState.isLiked) MESSAGE_ALREADY_LIKED else MESSAGE_ALREADY_UNLIKED
                ActionResult.ErrorMessage(message)
            }
            // The new state reverses the old one: isLiked true gives likeYn "N", and the count is
            // replaced with the server's likeCntStr.
            LIKE_SUCCESS -> {
                ActionResult.Success(likeState.copy(
                    likeYn = if (likeState.isLiked) "N" else "Y",
                    likeCount = likeResponse.likeCntStr
                ))
            }
            else -> {
                ActionResult.ErrorMessage(MESSAGE_UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * These are the resultCode strings from the like response; any other value maps to
     * MESSAGE_UNEXPECTED_ERROR.
     */
    companion object {
        const val LIKE_ALREADY =  "already"
        const val LIKE_NEED_LOGIN =  "login"
        const val LIKE_SUCCESS =  "success"

        const val MESSAGE_ALREADY_LIKED = "이미 좋아요 하셨습니다!"
        const val MESSAGE_ALREADY_UNLIKED = "이미 좋아요 취소 하셨습니다!"
        const val MESSAGE_UNEXPECTED_ERROR = "일시적 오류입니다. 잠시후 다시 시도해주세요."
    }
}
