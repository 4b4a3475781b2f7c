/*
 * Binds product detail screen behavior to lifecycle events, and the constructor registers the
 * observer on the given lifecycle, so no separate setup call is needed. On resume it re-attaches
 * the adapter's live data observers to the fragment, releases web views, schedules video playback
 * half a second later and logs a screen view. Pause stops shared video, while stop also clears
 * pending Rx work and rewinds the video to zero first. Destroy marks the fragment's view not
 * ready. The disposable container is created lazily, on first access.
 */
package com.renvadex.productDetail.listener;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;
import com.renvadex.util.ScreenTracker;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProductDetailLifecycleObserver implements LifecycleObserver {
    /**
     * Holds a CompositeDisposable built by createDisposables the first time getDisposables is
     * called.
     */
    public final Lazy disposables;

    public final String tag;

    public final ProductDetailFragment fragment;

    public final Lifecycle lifecycle;

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return (io.reactivex.disposables.CompositeDisposable) this.disposables.getValue();
    }

    public static io.reactivex.disposables.CompositeDisposable createDisposables() {
        return new io.reactivex.disposables.CompositeDisposable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void any() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        ProductDetailAdapter adapterItems = fragment.getBinding().getItem();

        if (adapterItems != null) {
            adapterItems.observeLiveData(fragment);
            adapterItems.releaseWebViews();
        }
        // Resume video playback once the list has settled
        (new Handler()).postDelayed(() -> resumeVideo(this), 500L);
        ScreenTracker.Companion.logScreenView("ProductDetailFragment");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void pause() {
        ShareExoPlayerUtil.stopShareVideo(fragment.getContext());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void stop() {
        // clear disposes every subscription but keeps the container usable, so work added after
        // the next start is still tracked.
        this.getDisposables().clear();
        ShareExoPlayerUtil.seekVideoTo(fragment.getContext(), 0L);
        ShareExoPlayerUtil.stopShareVideo(fragment.getContext());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        this.fragment.setViewReady(false);
    }

    public ProductDetailLifecycleObserver(ProductDetailFragment fragment, Lifecycle lifecycle) {
        super();
        this.fragment = fragment;
        this.lifecycle = lifecycle;
        this.tag = ProductDetailLifecycleObserver.class.getSimpleName();
        this.disposables = LazyKt.lazy(ProductDetailLifecycleObserver::createDisposables);
        // Lifecycle dispatches the missed events to a newly added observer, so one created after
        // the fragment has started is still brought up to the current state.
        lifecycle.addObserver(this);
    }

    public static void resumeVideo(ProductDetailLifecycleObserver observer) {
        ShareExoPlayerUtil.playVideoInRecyclerView(observer.fragment.getBinding().recyclerView);
    }
}
