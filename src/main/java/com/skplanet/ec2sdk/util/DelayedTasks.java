/*
 * Queues tasks on one handler bound to the main looper, so they run on the UI thread in the order
 * posted, whatever thread posts them.
 */
package com.skplanet.ec2sdk.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public final class DelayedTasks {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private DelayedTasks() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static int getScreenHeight() {
        // Read from the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
