/*
 * Measures how long a lifecycle owner stays resumed and reports that as one feed session event
 * when it is destroyed. Each pause adds the time since the last resume to a running total. On
 * destruction, that total is written into the params map under "duration", and the map is passed
 * to the tracker.
 */
package com.skplanet.skpad.benefit.presentation.bi;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

public class FeedActivityEventTracker implements LifecycleObserver {

    public final FeedEventTracker eventTracker;

    public final Map<String, Object> params;

    public long accumulatedDuration = 0;

    public long resumedTime = 0;

    public FeedActivityEventTracker(@NonNull FeedEventTracker eventTracker) {
        this(eventTracker, new HashMap<String, Object>());
    }

    public FeedActivityEventTracker(@NonNull FeedEventTracker eventTracker, @NonNull Map<String, Object> params) {
        this.eventTracker = eventTracker;
        this.params = params;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPaused() {
        long now = System.currentTimeMillis();
        // Depends on onResumed having set resumedTime first; for example, resumed at 1000 and
        // paused at 4000 adds 3000 ms.
        accumulatedDuration += (now - resumedTime);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed() {
        resumedTime = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyed() {
        // This changes the map the caller supplied, replacing any "duration" entry already in it.
        params.put("duration", accumulatedDuration);
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SESSION, params);
    }
}
