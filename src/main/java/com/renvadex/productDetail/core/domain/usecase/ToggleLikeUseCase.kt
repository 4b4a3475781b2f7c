/*
 * Toggles a like through the repository and maps the outcome to a UI state for the screen. A
 * failed Result becomes Error. A successful reply is split by its ToggleLikeResult case into an
 * updated like, a message, or a login prompt.
 */
package com.renvadex.productDetail.core.domain.usecase

import com.renvadex.productDetail.ToggleLikeUiState
import com.renvadex.productDetail.core.domain.model.LikeInfo
import com.renvadex.productDetail.core.domain.model.ToggleLikeResult
import com.renvadex.productDetail.core.domain.repository.LikeRepository

class ToggleLikeUseCase(
    private val repository: LikeRepository
) {
    suspend fun toggleLike(likeInfo: LikeInfo): ToggleLikeUiState {
        val productId = likeInfo.productId
        val result = repository.toggleLike(productId)

        return result.fold(
            onSuccess = {
                when (it) {
                    is ToggleLikeResult.Liked -> {
                        // The new count comes from the server reply, and status is set opposite to
                        // the prior liked flag, so liked true gives "N" and liked false gives "Y".
                        ToggleLikeUiState.Updated(
                            likeInfo.copy(
                                count = it.count,
                                status = if (likeInfo.liked) "N" else "Y"
                            )
                        )
                    }

                    is ToggleLikeResult.Duplicate -> {
                        // The message text is chosen by the like state held before the call, not
                        // by anything in the reply.
                        ToggleLikeUiState.Message(
                            if (likeInfo.liked) "이미 좋아요 하셨습니다!" else "이미 좋아요 취소 하셨습니다!"
                        )
                    }

                    is ToggleLikeResult.LoginRequired -> ToggleLikeUiState.Login

                    is ToggleLikeResult.Failure -> ToggleLikeUiState.Message(it.message)
                }
            },
            onFailure = {
                ToggleLikeUiState.Error(it)
            }
        )
    }
}
