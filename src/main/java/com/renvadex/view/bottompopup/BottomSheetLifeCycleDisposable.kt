package com.renvadex.view.bottompopup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bottomsheet.BottomSheet
import disposable.DisposableGroup

class BottomSheetLifeCycleDisposable(
    private val bottomSheet: BottomSheet,
    private val disposeOnStop: Boolean,
    callback: LifecycleCallback
) : LifecycleObserver {

    interface LifecycleCallback {
        fun onLifecycleEvent(lifecycleEvent: Lifecycle.Event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        // The callback is told before the group is disposed.
        callback?.onLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        disposables.disposeAll()
        // Unregisters from the sheet's lifecycle so this observer gets no further events after
        // ON_DESTROY.
        bottomSheet.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_STOP)
        // With disposeOnStop false, disposal waits for ON_DESTROY; the callback still hears
        // ON_STOP either way.
        if (!disposeOnStop) return
        disposables.disposeAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_START)
    }

    private var callback: LifecycleCallback? = callback
    private val disposables: DisposableGroup = DisposableGroup()
}
