/*
 * Calls onDestroy when the composition's lifecycle owner reaches ON_DESTROY, through an observer
 * that lives only while this composable stays composed.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun OnDestroyEffect(onDestroy: () -> Unit) {
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // The effect is keyed on the owner, so a new owner removes the old observer and registers on
    // the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        fun onLifecycleEvent(
            owner: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> onDestroy.invoke()
                else -> {}
            }
        }
        val observer = LifecycleEventObserver(::onLifecycleEvent)
        lifecycle.addObserver(observer)
        // If the composable leaves composition before ON_DESTROY, the observer is removed here and
        // onDestroy never runs.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
