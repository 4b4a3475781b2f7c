/*
 * Lifecycle-bound flow helpers: launchRepeatWhen runs a block in lifecycleScope each time the
 * owner reaches the given state and cancels it when the owner drops below it. observeInState wraps
 * a flow in a StateObserverScope whose on calls build on launchRepeatWhen.
 */
@file:JvmName("CoroutinesUtilsKt")

package com.renvadex.productDetail.core.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch

fun LifecycleOwner.observeInState(
    flow: Flow<Any?>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: StateObserverScope.() -> Unit
) {
    StateObserverScope(owner = this, flow = flow, state = state).apply(block)
}

fun LifecycleOwner.launchRepeatWhen(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return this.lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(state, block)
    }
}

/**
 * Keeps a shared upstream active for 5000 ms after its last subscriber leaves, so brief gaps such
 * as a configuration change do not restart it.
 */
val sharingStarted = SharingStarted.WhileSubscribed(5000)
