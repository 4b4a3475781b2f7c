/*
 * Passes each lifecycle event, from ON_START to ON_DESTROY, to the listener and clears its
 * disposables on destroy, and on stop too when disposeOnStop is set. On destroy it also removes
 * itself from the bottom sheet's lifecycle, so it gets no further events.
 */
package com.renvadex.view.bottompopup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class LifecycleVideoObserver(
    private val bottomSheet: ExhibitionBannerBottomSheet,
    private val disposeOnStop: Boolean,
    callback: LifecycleEventListener
) : LifecycleObserver {

    interface LifecycleEventListener {
        fun onEvent(event: Lifecycle.Event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        callback?.onEvent(Lifecycle.Event.ON_DESTROY)
        disposables.clear()
        bottomSheet.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        callback?.onEvent(Lifecycle.Event.ON_STOP)
        // With disposeOnStop false, subscriptions outlive stop and are cleared only on destroy.
        if (!disposeOnStop) return
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        callback?.onEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        callback?.onEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        callback?.onEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Declared after the handlers but set at construction, before any lifecycle event can reach
     * them.
     */
    private var callback: LifecycleEventListener? = callback
    private val disposables = CompositeDisposable()
}
