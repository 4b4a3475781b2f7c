/*
 * Drives the product detail screen's video playback and subscriptions from the fragment's
 * lifecycle events. The constructor registers the instance as an observer, so creating it is
 * enough. Resume rewires the adapter and resets SharePlayer on the list after a delay. Pause and
 * stop pause the player. Stop also releases it and calls d() on the disposables. Destroy marks the
 * fragment inactive.
 */
package com.renvadex.productDetail.listener

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.util.ScreenTracker
import com.renvadex.video.shareplayer.SharePlayer
import io.reactivex.disposables.CompositeDisposable

class ProductDetailLifecycle(
    private val fragment: ProductDetailFragment,
    private val lifecycle: Lifecycle
) : LifecycleObserver {
    private val logTag: String = ProductDetailLifecycle::class.java.simpleName

    /**
     * This is created lazily on first access, so calling stop() creates it even if nothing was
     * ever added.
     */
    val compositeDisposable : CompositeDisposable by lazy {
        CompositeDisposable()
    }

    init {
        // The observer is added in init, so it receives events from the current lifecycle state
        // onward.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun any() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        fragment.setActive(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        SharePlayer.pause(fragment.context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // adapter() can return null, and then both calls are skipped.
        fragment.binding()
            .adapter().apply {
                this?.observeTabSelection(fragment)
                this?.clearWebViews()
            }

        // The runnable runs 500 ms later on the looper of the thread that calls resume().
        Handler().postDelayed({ resetSharePlayer() }, 500)
        ScreenTracker.trackScreen("ProductDetailFragment")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        compositeDisposable.d()
        // The release call comes before the pause call.
        SharePlayer.release(fragment.context, 0)
        SharePlayer.pause(fragment.context)
    }

    private fun resetSharePlayer() {
        SharePlayer.reset(fragment.binding().listView)
    }
}
