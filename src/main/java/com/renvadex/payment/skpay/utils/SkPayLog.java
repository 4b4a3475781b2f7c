/*
 * Writes SDK log lines under a fixed tag, prefixing each message with the calling method's name
 * and appending its file and line. Because debug is a constant false, the guarded methods print
 * nothing. logDebug and logError always print, and uploadLog always posts the message to the log
 * endpoint.
 */
package com.renvadex.payment.skpay.utils;

import android.text.TextUtils;
import android.util.Log;

import com.renvadex.payment.skpay.data.WebUrl;
import com.renvadex.payment.skpay.network.ApiRequester;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkPayLog {
    public static final boolean debug = false;
    public static final SkPayLog instance = new SkPayLog();

    public static final void logDebug(String msg) {
        Log.d("SKPaySDK", instance.buildLogMessage(msg));
    }

    public final String buildLogMessage(String methodName) {
        // The fixed index 4 assumes buildLogMessage is called directly from one of the logging
        // methods here; adding or removing a wrapper shifts which frame is reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        StringBuilder sb = new StringBuilder();
        sb.append(caller.getMethodName());
        if (TextUtils.equals(methodName, "_func_") || TextUtils.equals(methodName, "")) {
            methodName = "";
        } else if (TextUtils.equals(methodName, "_out_")) {
            methodName = "";
        } else {
            sb.append(" ");
        }
        sb.append(methodName).append(" - [").append(caller.getFileName()).append(":").append(caller.getLineNumber()).append("]");
        return sb.toString();
    }

    public static final void logInfoTagged(String tag, String msg) {
        if (debug) {
            Log.i("SKPaySDK", "[" + tag + "] " + instance.buildLogMessage(msg));
        }
    }

    public static final void logError(String msg) {
        Log.e("SKPaySDK", instance.buildLogMessage(msg));
    }

    public static final void logErrorWithThrowable(String msg, Throwable tr) {
        if (debug) {
            Log.e("SKPaySDK", instance.buildLogMessage(msg), tr);
        }
    }

    public static final void logDebugIfEnabled(String msg) {
        if (debug) {
            Log.d("SKPaySDK", instance.buildLogMessage(msg));
        }
    }

    public static final void logWarnWithThrowable(String msg, Throwable tr) {
        if (debug) {
            Log.w("SKPaySDK", instance.buildLogMessage(msg), tr);
        }
    }

    public static final void logErrorIfEnabled(String msg) {
        if (debug) {
            Log.e("SKPaySDK", instance.buildLogMessage(msg));
        }
    }

    public static final void logInfoIfEnabled(String msg) {
        if (debug) {
            Log.i("SKPaySDK", instance.buildLogMessage(msg));
        }
    }

    public static final void logNetVerbose(String msg) {
        if (debug) {
            // Network lines use their own tag, carry no caller information, and print a null
            // message as empty.
            Log.v("SKPaySDK-NET", msg == null ? "" : msg);
        }
    }

    public static final void uploadLog(String msg) {
        // Concatenation turns a null message into the text "null" instead of failing.
        String realMsg = "" + msg;
        String url = WebUrl.getLogUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", realMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the JSON cannot be built, nothing is posted.
            return;
        }
        ApiRequester.Companion.getInstance().post(url, null, jsonObject.toString(), String.class, null, null);
    }

    public static final void logVerboseIfEnabled(String msg) {
        if (debug) {
            Log.v("SKPaySDK", instance.buildLogMessage(msg));
        }
    }

    public static final void logWarnIfEnabled(String msg) {
        if (debug) {
            Log.w("SKPaySDK", instance.buildLogMessage(msg));
        }
    }
}
