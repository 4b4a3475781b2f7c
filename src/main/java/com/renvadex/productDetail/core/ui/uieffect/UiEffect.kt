package com.renvadex.productDetail.core.ui.uieffect

import com.renvadex.productDetail.core.domain.model.Link

/**
 * 상품상세 화면 전용 이벤트.
 */
sealed interface UiEffect : UiEffectBase {

    /** 로그인 필요 다이얼로그 표시 (로그인 유도) */
    data class ShowLoginRequiredDialog(val message: String) : UiEffect

    /** 공통 확인/취소 다이얼로그 */
    data class ShowDialog(
        val message: String,
        val positiveText: String? = null,
        val negativeText: String? = null,
        val positiveAction: (() -> Unit)? = null
    ) : UiEffect

    /** 링크 이동 */
    data class OpenLink(val link: Link) : UiEffect

    /** 토스트 메시지 */
    data class ShowToast(val toast: String) : UiEffect
}
