/*
 * Keeps at most one ScheduledAck per uuid: register cancels any earlier one for that uuid, and
 * remove or cancelAll cancel its task and timer together. The caller schedules the task on the
 * returned ack's timer.
 */
package com.skplanet.ec2sdk.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** Timeouts of sent messages, by uuid: the relay's ack removes one before its task runs. */
public class AckManager {
    public static class ScheduledAck {
        /**
         * A daemon timer for each ack, so a pending timeout never holds the process open.
         */
        private final Timer timer = new Timer(true);
        private final TimerTask task;

        ScheduledAck(TimerTask task) {
            this.task = task;
        }

        public Timer getTimer() {
            return timer;
        }

        public TimerTask getTask() {
            return task;
        }

        void cancel() {
            task.cancel();
            timer.cancel();
        }
    }

    /**
     * An entry whose task has already run stays here until remove or cancelAll.
     */
    private final Map<String, ScheduledAck> acks = new HashMap<String, ScheduledAck>();

    public synchronized ScheduledAck register(String uuid, TimerTask task) {
        remove(uuid);
        ScheduledAck ack = new ScheduledAck(task);
        acks.put(uuid, ack);
        return ack;
    }

    public synchronized void remove(String uuid) {
        ScheduledAck ack = acks.remove(uuid);
        if (ack != null) {
            ack.cancel();
        }
    }

    public synchronized void cancelAll() {
        for (ScheduledAck ack : acks.values()) {
            ack.cancel();
        }
        acks.clear();
    }
}
