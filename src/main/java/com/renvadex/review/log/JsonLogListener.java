/*
 * Receiver for named JSON events and traces sent by JsonLogger.
 */
package com.renvadex.review.log;

import org.json.JSONObject;

public interface JsonLogListener {
    public abstract void onEvent(String name, JSONObject json);

    public abstract void onTrace(String name, JSONObject json);
}
