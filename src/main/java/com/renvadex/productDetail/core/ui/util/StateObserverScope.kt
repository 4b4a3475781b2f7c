/*
 * Each on call starts its own lifecycle-bound collector of the shared flow. The collector maps
 * every emission through observeId and runs block only when that mapped value changes, restarting
 * whenever the owner re-enters state.
 */
package com.renvadex.productDetail.core.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class StateObserverScope(
    val owner: LifecycleOwner,
    private val flow: Flow<Any?>,
    val state: Lifecycle.State
) {
    fun on(
        observeId: Any?.() -> Any?,
        block: suspend (Any?) -> Unit
    ) {
        owner.launchRepeatWhen(state) {
            flow.map(observeId).distinctUntilChanged().collect(block)
        }
    }
}
