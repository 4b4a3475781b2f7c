/*
 * Measures how long a landing screen has been visible by polling every 50 ms on a Handler and
 * adding each interval's wall-clock time to elapsedMillis. startTimer creates the Handler and
 * begins polling, pauseTimer and resumeTimer suspend and continue it, and stopTimer drops the
 * Handler so later resumes do nothing. The listener hears every tick, and polling stops once the
 * target is reached.
 */
package com.skplanet.skpad.browser;

import android.os.Handler;

public class LandingTimeTracker {
    public static final String TAG = "LandingTimeTracker";

    public interface OnTimerStateChangeListener {
        void onProgressChanged(long currentProgressMillis, long totalMillis);
        void onTargetTimePassed(long targetMillis);
    }

    public Handler handler = null;

    public long elapsedMillis;
    public OnTimerStateChangeListener listener;
    public long lastResumeMillis;
    public int targetSeconds;

    /**
     * Time is added only when this runnable fires, counted from the last resume. With
     * targetSeconds 5 the target is 5000 ms, so it reschedules itself about a hundred times before
     * onTargetTimePassed fires and the polling ends.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long nowMillis = System.currentTimeMillis();
            long increasedMillis = nowMillis - lastResumeMillis;
            elapsedMillis += increasedMillis;

            long targetMillis = targetSeconds * 1000;
            if (null != listener) {
                listener.onProgressChanged(elapsedMillis, targetMillis);
            }

            if (elapsedMillis >= targetMillis) {
                if (null != listener) {
                    listener.onTargetTimePassed(targetMillis);
                }
            } else {
                resumeTimer();
            }
        }
    };

    /**
     * Returns null when targetSeconds is zero or negative, so callers must null-check. Otherwise
     * the tracker's target comes from arrivalTimeSeconds; targetSeconds only decides whether a
     * tracker exists.
     */
    public static LandingTimeTracker create(int targetSeconds, int arrivalTimeSeconds) {
        if (targetSeconds <= 0) {
            return null;
        } else {
            return new LandingTimeTracker(arrivalTimeSeconds);
        }
    }

    public LandingTimeTracker(int arrivalTimeSeconds) {
        targetSeconds = arrivalTimeSeconds;
    }

    public boolean hasStarted() {
        return (null != handler);
    }

    /**
     * Removes the pending tick but keeps the Handler, so hasStarted stays true and resumeTimer can
     * continue counting.
     */
    public void pauseTimer() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void resumeTimer() {
        if (null != handler) {
            lastResumeMillis = System.currentTimeMillis();
            handler.postDelayed(progressRunnable, 50);
        }
    }

    public void setTimerStateChangeListener(OnTimerStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The Handler binds to the calling thread, which needs a Looper. elapsedMillis is not reset,
     * so a restart keeps counting from the previous total.
     */
    public void startTimer() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        handler = new Handler();
        resumeTimer();
    }

    public void stopTimer() {
        if (null != handler) {
            pauseTimer();
            handler = null;
        }
    }

}
