/*
 * Destination that LogRouter forwards log lines, events, exceptions and flush requests to.
 */
package com.renvadex.mediatool.util;

import org.json.JSONObject;

public interface LogSink {
    void flush();

    void log(String message);

    void recordEvent(String eventName, JSONObject params);

    void reportException(Exception e);
}
