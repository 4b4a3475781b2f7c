/*
 * Pairs a Lifecycle with its observer, so disposing the effect result detaches the observer;
 * OnDestroyEffect returns one from its DisposableEffect.
 */
package com.renvadex.mediatool.presentation.composables;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class LifecycleEffectResult implements DisposableEffectResult {

    public final Lifecycle lifecycle;
    public final LifecycleEventObserver observer;

    public LifecycleEffectResult(Lifecycle lifecycle, LifecycleEventObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        // Without this removal the observer would keep receiving events after the effect leaves
        // composition.
        lifecycle.removeObserver(observer);
    }
}
