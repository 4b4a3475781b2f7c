/*
 * Wraps a JSONObject under the single key "logData" in a new object, turning the checked
 * JSONException from put into an undeclared throw so callers need no try block.
 */
package com.renvadex.productDetail.core.ui.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogDataJsonKt {
    public static final JSONObject wrapLogData(JSONObject logData) {
        try {
            JSONObject wrapped = new JSONObject().put("logData", logData);
            return wrapped;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
