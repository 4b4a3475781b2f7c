/*
 * Keeps one lazily created scheduler that hands its pending log batch to a FlushTask on a
 * java.util.Timer after a one-second delay. Each scheduleFlush cancels any earlier timer, so only
 * the latest call leads to a flush. reset either cancels a live timer or, when there is none,
 * starts a fresh batch.
 */
package co.vellezo.offerwall.lumberjack;

import java.util.ArrayList;
import java.util.Timer;

public final class LumberjackScheduler {

    public static LumberjackScheduler instance = null;

    public Timer timer;

    public static LumberjackScheduler getInstance() {
        if (instance == null) {
            instance = new LumberjackScheduler();
        }
        return instance;
    }

    public LogBatch pendingBatch;

    public final ArrayList items = new ArrayList();

    public synchronized void scheduleFlush(final boolean immediateUpload) {
        // Without a batch there is nothing to flush, so no timer is created.
        if (pendingBatch == null) {
            return;
        }

        // Hand the pending batch to a task that runs after one second.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new FlushTask(this, pendingBatch, immediateUpload), 1000);

        this.pendingBatch.count = 0;
    }

    public synchronized void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        } else {
            pendingBatch = new LogBatch();
        }
    }
}
