/*
 * Base view model that passes incoming actions to a subclass handler and sends one-off effects
 * through a UiEffectChannel. Callers use dispatchAction, subclasses emit with sendEffect, and
 * observers collect effects.
 */
package com.renvadex.productDetail.core.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectChannel
import kotlinx.coroutines.flow.Flow

/**
 * A [ViewModel] that processes [OptionSelectionListener] and dispatches [UiEffectBase].
 */
abstract class EffectViewModel(
    val effectHandler: UiEffectChannel = UiEffectChannel()
) : ViewModel() {

    protected abstract fun handleAction(action: OptionSelectionListener)

    /**
     * By default this reads the flow of the same channel that dispatchEffect writes to, so an
     * override here must still draw from that channel for sent effects to be seen.
     */
    open val effects: Flow<UiEffectBase>
        get() = effectHandler.flow

    protected open suspend fun dispatchEffect(effect: UiEffectBase) {
        effectHandler.send(effect)
    }

    fun dispatchAction(action: OptionSelectionListener) {
        handleAction(action)
    }

    protected suspend fun sendEffect(effect: UiEffectBase) {
        dispatchEffect(effect)
    }

    /**
     * The channel is closed after the base cleanup, so the effect stream ends together with the
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        effectHandler.close()
    }
}
