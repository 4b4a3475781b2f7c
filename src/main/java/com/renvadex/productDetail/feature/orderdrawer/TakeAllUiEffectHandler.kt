/*
 * Adapts OrderDrawerViewModel.emitEffect to a plain (UiEffect) -> Unit function, so it can be
 * passed wherever such a lambda is expected.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.ui.uieffect.UiEffect

/**
 * 전달받은 UiEffect 를 OrderDrawerViewModel.emitEffect 로 넘기는 함수
 */
class TakeAllUiEffectHandler(
    private val receiver: OrderDrawerViewModel
) : Function1<UiEffect, Unit> {

    private fun handleUiEffect(effect: UiEffect) {
        receiver.emitEffect(effect)
    }

    override fun invoke(uiEffect: UiEffect) {
        handleUiEffect(uiEffect)
    }
}
