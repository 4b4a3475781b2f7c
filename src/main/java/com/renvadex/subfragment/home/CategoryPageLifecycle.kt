/*
 * Observes a CategoryPageFragment's lifecycle, logging each transition it handles, recording a
 * screen view on resume, clearing the fragment's viewCreated flag on destroy and clearing the
 * shared disposable container on stop.
 */
package com.renvadex.subfragment.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renvadex.util.ScreenTracker

import com.renvadex.util.Logger

class CategoryPageLifecycle(private val fragment: CategoryPageFragment)
    : DefaultLifecycleObserver {
    private val TAG = "CategoryPageLifecycle"

    /**
     * Created on first access; clear() in onStop disposes the held subscriptions but keeps the
     * container usable, so subscriptions added after the next start are still accepted.
     */
    val compositeDisposable: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.instance.info(TAG, "In LifecycleObserver - onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        fragment.viewCreated = false
        Logger.instance.info(TAG, "In LifecycleObserver - onDestroy")
    }

    //Called when the component reaches RESUMED state.
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The screen name reported is TAG, the fixed string "CategoryPageLifecycle".
        ScreenTracker.logScreenView(TAG)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.instance.info(TAG, "In LifecycleObserver - onPause")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.instance.info(TAG, "In LifecycleObserver - onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        compositeDisposable.clear()
        Logger.instance.info(TAG, "In LifecycleObserver - onStop")
    }
}
