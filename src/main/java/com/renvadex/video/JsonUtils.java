/*
 * Reports whether a JSON object lacks a key, rejecting a null object or null key with a
 * NullPointerException naming that argument.
 */
package com.renvadex.video;

import org.json.JSONObject;

public abstract class JsonUtils {

    public static final boolean isKeyMissing(final JSONObject json, final String key) {
        if (json == null) {
            throw new NullPointerException("json");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        return !json.has(key);
    }
}
