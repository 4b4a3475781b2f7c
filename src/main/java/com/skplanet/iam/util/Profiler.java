package com.skplanet.iam.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of an IAM request by key: start marks the time, stop tells the listener how
 * long the step took (a stop without a start tells nothing).
 */
public final class Profiler {
    public interface EventListener {
        void onEvent(String key, String event, long time);
    }

    private static final Map<String, Long> started = new HashMap<>();
    private static EventListener listener;

    private Profiler() {
    }

    public static synchronized void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }

    public static synchronized void start(String key) {
        started.put(key, SystemClock.elapsedRealtime());
    }

    /** Starts the step unless it is running already; restart starts it again in any case. */
    public static synchronized void startTracking(String key, boolean restart) {
        if (restart || !started.containsKey(key)) {
            start(key);
        }
    }

    public static synchronized void stop(String key) {
        Long start = started.remove(key);
        if (start != null && listener != null) {
            listener.onEvent(key, "stop", SystemClock.elapsedRealtime() - start);
        }
    }
}
