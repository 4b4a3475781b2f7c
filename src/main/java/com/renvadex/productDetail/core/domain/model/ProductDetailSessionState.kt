/*
 * Immutable UI flags tied to one stockNo. changeStockNo returns this state unchanged, or a fresh
 * default state that keeps only likeOverride.
 */
package com.renvadex.productDetail.core.domain.model

data class ProductDetailSessionState(
    // 이 세션 상태가 유효한 stockNo입니다.
    val validForStockNo: Long? = null,
    val priceMaxDiscountExpandedInfoKey: String? = null,
    val orderAddItemSelected: Boolean = false,
    val visitReceiveSelected: Boolean? = null,
    val rewardExpanded: Boolean = false,
    val benefitExpanded: Boolean = false,
    val couponFloatingShown: Boolean = false,
    val heroMediaPageIndex: Int? = null,
    val heroVideoPlaybackBlocked: Boolean = false,
    val likeOverride: LikeSessionOverride? = null,
    val likeAnimationPending: Boolean = false,
) {
    // 상품(stockNo)이 바뀌면 세션 상태를 초기화하고 likeOverride만 유지한다.
    fun changeStockNo(newStockNo: Long?): ProductDetailSessionState =
        when {
            // A null target stock keeps the current state as it is.
            newStockNo == null -> this
            // A state not yet bound to any stock is never reset, and it stays unbound.
            validForStockNo == null -> this
            // For example, if the state is bound to 10, changing to 20 resets every flag, while
            // changing to 10 keeps them.
            validForStockNo == newStockNo -> this
            else -> ProductDetailSessionState(
                validForStockNo = newStockNo,
                likeOverride = likeOverride,
            )
        }
}
