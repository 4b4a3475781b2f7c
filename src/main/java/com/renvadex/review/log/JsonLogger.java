/*
 * Routes named JSON payloads to one static listener: logEvent and sendClick reach onEvent, while
 * logTrace and sendPageView reach onTrace. Calls made while no listener is set are dropped.
 */
package com.renvadex.review.log;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonLogger {
    public static final JsonLogger INSTANCE = new JsonLogger();
    public static JsonLogListener listener;

    public static final void setListener(JsonLogListener listener) {
        JsonLogger.listener = listener;
    }

    public static final void logEvent(String eventName, JSONObject json) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        JsonLogListener jsonLogListener = listener;
        if (jsonLogListener != null) {
            jsonLogListener.onEvent(eventName, json);
        }
    }

    /**
     * Alias of logEvent, and the JSON payload is not checked and may be passed on as null.
     */
    public static final void sendClick(String eventName, JSONObject json) {
        logEvent(eventName, json);
    }

    /**
     * Page views are reported as traces, not events, so they reach onTrace.
     */
    public static final void sendPageView(String name, JSONObject json) {
        logTrace(name, json);
    }

    public static final void logTrace(String name, JSONObject json) {
        Intrinsics.checkNotNullParameter(name, "name");
        JsonLogListener jsonLogListener = listener;
        if (jsonLogListener != null) {
            jsonLogListener.onTrace(name, json);
        }
    }
}
