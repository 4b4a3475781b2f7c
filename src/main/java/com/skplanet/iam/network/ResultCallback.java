/*
 * Receives a request outcome: success flag, numeric code, text and an optional result object.
 */
package com.skplanet.iam.network;

public interface ResultCallback {
    void onResponse(boolean isSuccess, int result_code, String result_string, Object resultObject);
}
