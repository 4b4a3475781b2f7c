/*
 * Relays the lifecycle events of one activity to a single listener and owns a CompositeDisposable
 * for that activity's subscriptions. It clears that container on stop only when clearOnStop is
 * set, and always on destroy. Each handler forwards its event first and then does its own cleanup,
 * so the listener sees ON_STOP or ON_DESTROY before subscriptions are cleared. On destroy it also
 * unregisters itself from the activity's lifecycle.
 */
package com.renvadex.lifecycle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class ActivityLifecycleObserver implements LifecycleObserver {

    public final FragmentActivity activity;
    public final boolean clearOnStop;

    public final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * This field is not final and may be set to null later, which is why every handler checks it
     * before forwarding.
     */
    public LifecycleListener listener;

    public ActivityLifecycleObserver(FragmentActivity activity, boolean clearOnStop, LifecycleListener listener) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        this.activity = activity;
        this.clearOnStop = clearOnStop;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private final void resume() {
        if (this.listener != null) {
            this.listener.onEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private final void pause() {
        if (this.listener != null) {
            this.listener.onEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void start() {
        if (this.listener != null) {
            this.listener.onEvent(Lifecycle.Event.ON_START);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void stop() {
        if (this.listener != null) {
            this.listener.onEvent(Lifecycle.Event.ON_STOP);
        }
        if (!this.clearOnStop)
            return;
        this.disposables.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void destroy() {
        if (this.listener != null) {
            this.listener.onEvent(Lifecycle.Event.ON_DESTROY);
        }
        this.disposables.clear();
        // Unregistering after clearing means this observer gets no further events once the
        // activity is destroyed.
        this.activity.getLifecycle().removeObserver(this);
    }

    public interface LifecycleListener {
        void onEvent(Lifecycle.Event event);
    }
}
