package com.renvadex.productDetail.core.ui.uieffect

fun interface UiEffectSink {
    /**
     * Suspending send; the handlers call it as send(effect) or sendEffect(effect).
     */
    suspend fun send(uiEffectBase: UiEffectBase)

    suspend operator fun invoke(uiEffectBase: UiEffectBase) = send(uiEffectBase)
}
