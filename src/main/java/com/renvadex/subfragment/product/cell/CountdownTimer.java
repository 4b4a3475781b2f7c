/*
 * Holds one process-wide Handler and Runnable pair in public static fields, with release, pause
 * and resume methods that act on it. Each method does nothing unless both fields are set.
 */
package com.renvadex.subfragment.product.cell;

import android.os.Handler;

/**
 * 카운트 다운 핸들러 작업
 *
 */
public abstract class CountdownTimer {

    public static Handler countdownHandler;
    public static Runnable countdownTask;

    /**
     * 카운트다운 제거
     */
    public static void releaseCountdown() {
        if (countdownHandler != null && countdownTask != null) {
            countdownHandler.removeCallbacks(countdownTask);
            countdownHandler = null;
            countdownTask = null;
        }
    }

    /**
     * 카운트다운 중지
     */
    public static void pauseCountdown() {
        if (countdownHandler != null && countdownTask != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
    }

    /**
     * 카운트다운 재개
     */
    public static void resumeCountdown() {
        if (countdownHandler != null && countdownTask != null) {
            // Removing first leaves only one pending copy, so resuming twice does not double the
            // ticks.
            countdownHandler.removeCallbacks(countdownTask);
            countdownHandler.postDelayed(countdownTask, 0);
        }
    }
}
