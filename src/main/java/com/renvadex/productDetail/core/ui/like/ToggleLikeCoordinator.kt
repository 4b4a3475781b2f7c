/*
 * Toggles the selected product's like by calling the lookup repository with the like URL and maps
 * the outcome to a ToggleResult. toggle first applies any session override for the same product,
 * so a repeated toggle starts from the last known state. On success it writes the new state back
 * to the store and flags a pending animation. An in-flight flag makes overlapping calls return
 * Busy.
 */
package com.renvadex.productDetail.core.ui.like

import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.productDetail.core.domain.model.LikeResult
import com.renvadex.productDetail.core.domain.model.LikeSessionOverride
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.repository.ProductLookupRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore

class ToggleLikeCoordinator(
    private val productRepository: ProductLookupRepository,
    private val likeRepository: ProductStateRepository,
    private val uiStateStore: ProductDetailStore
) {

    /**
     * Guards against a second toggle while a lookup is suspended.
     */
    private var inFlight = false

    suspend fun toggle(): ToggleResult {
        if (inFlight) return ToggleResult.Busy

        val entity = likeRepository.selected ?: return ToggleResult.Failure(null)
        val appDetail = entity.appDetail
        val baseLike = appDetail.like ?: return ToggleResult.Failure(null)

        // 세션에 남은 좋아요 상태를 반영한 현재 값
        val currentLike = resolveLike(
            like = baseLike,
            override = uiStateStore.get().likeOverride,
            prdNo = appDetail.prdNo
        )

        val url = currentLike.currentLikeUrl
        // An empty URL leaves nothing to call, so it is reported as a Failure without a throwable.
        if (url.isEmpty()) return ToggleResult.Failure(null)

        inFlight = true
        return try {
            productRepository.lookupProduct(url)
                .fold(
                    onSuccess = { toResult(appDetail.prdNo, currentLike, it) },
                    onFailure = { ToggleResult.Failure(it) }
                )
        } finally {
            // Cleared in finally, so a lookup that throws or is cancelled does not leave every
            // later toggle returning Busy.
            inFlight = false
        }
    }


    private fun toResult(prdNo: Long, like: Like, result: LikeResult): ToggleResult = when (result) {
        is LikeResult.Success -> {
            // Flips likeYn relative to the resolved state, so a liked product becomes "N". A
            // missing count from the result becomes empty through orEmpty.
            val newLike = like.copy(likeYn = if (like.isLiked) "N" else "Y", likeCnt = result.likeCount.orEmpty())

            // The lambda maps the session state to one that carries this product's override and a
            // pending like animation.
            uiStateStore.setListener {
                withLikeState(prdNo, newLike, it)
            }

            ToggleResult.Success(newLike)
        }
        is LikeResult.AlreadyDone -> {
            // The message is chosen from the state before the toggle, so an already-liked product
            // gets the already-liked message.
            val message = if (like.isLiked) "이미 좋아요 하셨습니다!" else "이미 좋아요 취소 하셨습니다!"
            ToggleResult.ShowMessage(message)
        }
        is LikeResult.LoginRequired -> ToggleResult.RequireLogin()
        is LikeResult.Failed -> ToggleResult.ShowMessage(result.message)
    }

    sealed interface ToggleResult {
        data object Busy : ToggleResult
        data class Success(val like: Like) : ToggleResult
        data class ShowMessage(val message: String) : ToggleResult
        data class RequireLogin(val message: String = "로그인이 필요합니다.") : ToggleResult
        data class Failure(
            val throwable: Throwable?,
            val message: String = "일시적 오류입니다. 잠시후 다시 시도해주세요."
        ) : ToggleResult
    }

    // 같은 상품에 대한 세션 오버라이드가 있으면 좋아요 여부를 덮어쓴다
    private fun resolveLike(
        like: Like,
        override: LikeSessionOverride?,
        prdNo: Long
    ): Like {
        // An override for another product is ignored, so it cannot leak into this product's like
        // state.
        if (override == null || override.productNo != prdNo) {
            return like
        }
        return like.copy(likeYn = if (override.liked) "Y" else "N")
    }

    private companion object {
        // 세션 상태에 좋아요 오버라이드를 기록하고 애니메이션 대기 상태로 둔다
        fun withLikeState(prdNo: Long, like: Like, state: ProductDetailSessionState): ProductDetailSessionState {
            return state.copy(likeOverride = LikeSessionOverride(prdNo, like.isLiked), likeAnimationPending = true)
        }
    }
}
