/*
 * Collects UI effects and passes each one to the fragment's resolveEffect. It reports that bound
 * function as its delegate, so its equality and hash follow the delegate rather than object
 * identity.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

class UiEffectCollector(private val fragment: ProductDetailFragment) : FlowCollector<UiEffect>, FunctionAdapter {
    override suspend fun emit(value: UiEffect) = handleUiEffect(value)

    private suspend fun handleUiEffect(uiEffect: UiEffect) =
        fragment.resolveEffect(uiEffect)

    /**
     * Builds a new bound reference on each call, and bound references with the same receiver are
     * equal, so two collectors for one fragment compare equal.
     */
    override fun getFunctionDelegate(): Function<*> = fragment::resolveEffect

    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
