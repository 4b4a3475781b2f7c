/*
 * Runs one flush of a LogBatch. It copies the batch's events under the scheduler's lock and
 * empties the batch, then uploads the copy outside the lock, so log calls don't wait on the
 * upload.
 */
package co.vellezo.offerwall.lumberjack;

import java.util.ArrayList;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Takes the events of a batch and uploads them.
 */
final class FlushTask extends TimerTask {
    private final LumberjackScheduler scheduler;
    private final LogBatch batch;
    private final boolean immediateUpload;

    FlushTask(LumberjackScheduler scheduler, LogBatch batch, boolean immediateUpload) {
        this.scheduler = scheduler;
        this.batch = batch;
        this.immediateUpload = immediateUpload;
    }

    @Override
    public void run() {
        ArrayList<JSONObject> items;
        synchronized (scheduler) {
            items = new ArrayList<>(batch.items);
            batch.items.clear();
        }
        AOLumberjack lumberjack = AOLumberjack.getInstance();
        // An empty copy is skipped. Without a lumberjack instance the copied events are not
        // uploaded, and the batch is already cleared.
        if (lumberjack != null && !items.isEmpty()) {
            lumberjack.upload(items);
        }
    }
}
