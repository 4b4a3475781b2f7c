/*
 * Routes log lines, exceptions and named events to one LogSink held in a static field, so every
 * caller shares whatever setSink last stored. While no sink is set, everything is dropped.
 */
package com.renvadex.mediatool.util;

import org.json.JSONObject;

public final class LogRouter {
    public static LogSink sink = null;
    public static final LogRouter instance = new LogRouter();
    public static final int $stable = 8;
    /**
     * Returns whether a sink was set, so a caller can fall back to its own output when this
     * returns false.
     */
    public final boolean logMessage(String str) {
        if (sink == null) {
            return false;
        }
        LogSink logSink = sink;
        if (logSink != null) {
            logSink.log(str);
        }
        return true;
    }
    public final boolean reportException(Exception exc) {
        if (sink == null) {
            return false;
        }
        LogSink logSink = sink;
        if (logSink != null) {
            logSink.reportException(exc);
        }
        return true;
    }
    public final void setSink(LogSink logSink) {
        sink = logSink;
    }
    public final void flushSink() {
        LogSink logSink = sink;
        if (logSink != null) {
            logSink.flush();
        }
    }
    /**
     * Bit 2 in the mask means params was omitted, and an empty JSONObject takes its place.
     */
    public static void sendEventWithDefault(LogRouter logRouter, String eventName, JSONObject params, int i, Object obj) {
        if ((i & 2) != 0) {
            params = new JSONObject();
        }
        logRouter.sendEvent(eventName, params);
    }
    public final void sendEvent(String eventName, JSONObject params) {
        // Empty event names never reach the sink.
        if (eventName.length() == 0) {
            return;
        }
        LogSink logSink = sink;
        if (logSink != null) {
            logSink.recordEvent(eventName, params);
        }
    }
}
