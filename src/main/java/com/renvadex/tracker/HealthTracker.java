/*
 * Collects app health problems per page and sends them as tracking logs. trackFailure$default
 * fills in defaults and calls trackFailure. When forced, trackFailure sends at once; otherwise it
 * counts qualifying calls per page in the shared failureCounts map. On the third qualifying call
 * it sends a log, resets the count and hands a CompareCallback, timed from that moment, to
 * ApiCalls.startCall. Each log is built by buildLogJson, then wrapped by sendLog and dispatched
 * through Log20Tracker.trackCell as a page_show TrackingLog with source id /app_error.
 */
package com.renvadex.tracker;

import app.ServiceLocator;

import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HealthTracker {
    public static final HealthTracker instance = new HealthTracker();
    public static final int maxFailures = 8;
    /**
     * Maps page id to the number of qualifying calls since the last send; it is static, so every
     * caller shares it, and only clearCounts empties it.
     */
    public static final Map<String, Integer> failureCounts = new HashMap();

    // Fills in defaults for the arguments whose bits are set in mask.
    public static void trackFailure$default(HealthTracker healthTracker, String pageId, String linkUrl, String keyword, float checkValue, String similarProductCode, long date, boolean force, int mask, Object marker) {
        // Bits 1 and 2 and marker are ignored; for example, mask 20 (16+4) replaces keyword and
        // product code but keeps checkValue.
        if ((mask & 4) != 0) {
            keyword = "";
        }
        String keyword2 = keyword;
        if ((mask & 8) != 0) {
            checkValue = 0.0f;
        }
        float checkValue2 = checkValue;
        if ((mask & 16) != 0) {
            similarProductCode = "";
        }
        healthTracker.trackFailure(pageId, linkUrl, keyword2, checkValue2, similarProductCode, date, force);
    }

    public final void clearCounts() {
        failureCounts.clear();
    }

    public final JSONObject buildLogJson(String linkUrl, String keyword, String similarProductCode, long date, float checkValue) throws JSONException {
        JSONObject log = new JSONObject();
        log.put("link_url", linkUrl);
        log.put("keyword", keyword);
        // A non-empty similarProductCode selects the first label; null or empty selects the
        // second.
        log.put("content_type", similarProductCode != null && similarProductCode.length() != 0 ? "실패" : "성공");
        log.put("date", date);
        log.put("check_value", Float.valueOf(checkValue));
        if (similarProductCode != null && similarProductCode.length() != 0) {
            log.put("similar_product_code", similarProductCode);
        }
        return log;
    }

    public final void sendLog(JSONObject log) throws JSONException {
        // Resulting shape is {"logData": {"dataBody": log}}; a JSONException here is thrown to the
        // caller, because it falls outside the try below.
        JSONObject logBody = new JSONObject().put("logData", new JSONObject().put("dataBody", log));
        try {
            TrackingLog trackingLog = new TrackingLog("page_show", logBody);
            trackingLog.sourceId = "/app_error";
            Log20Tracker.trackCell(ServiceLocator.getInstance().getCurrentActivity(), trackingLog, null, "app_error", null);
        } catch (Exception e) {
            Logger.logger.logException("HealthTracker", e);
        }
    }

    // Unless forced, a log is sent only on the third slow (over 5 seconds) or mismatched check for the page.
    public final void trackFailure(String pageId, String linkUrl, String keyword, float checkValue, String similarProductCode, long date, boolean forceSendLog) {
        try {
            // Forced calls bypass the per-page counter and leave it untouched.
            if (forceSendLog) {
                sendLog(buildLogJson(linkUrl, keyword, similarProductCode, date, checkValue));
            } else {
                int failureCount = 0;
                Map<String, Integer> map = failureCounts;
                if (map.containsKey(pageId)) {
                    Integer num = map.get(pageId);
                    if (num != null) {
                        failureCount = num.intValue();
                    }
                }
                // Calls that are neither over 5000 nor mismatched keep the stored count (at most
                // 2), so they cannot trigger a send; for example, values 6000, 200, 7000, 9000
                // with no product code give counts 1, 1, 2, 3, and the last one sends.
                if (date > 5000 || (similarProductCode != null && similarProductCode.length() != 0)) {
                    int failureCount2 = failureCount + 1;
                    failureCount = failureCount2;
                    map.put(pageId, Integer.valueOf(failureCount2));
                }
                if (failureCount == 3) {
                    sendLog(buildLogJson(linkUrl, keyword, similarProductCode, date, checkValue));
                    // Reset, so the next send needs three more qualifying calls.
                    map.put(pageId, 0);
                    long compareTime = System.currentTimeMillis();
                    // CompareCallback reports with force set, so its log is sent at once and does
                    // not feed back into this counter.
                    ApiCalls.startCall("http://www.google.com", 0, true, new CompareCallback("http://www.google.com", compareTime, similarProductCode));
                }
            }
        } catch (Exception e) {
            Logger.logger.logException("HealthTracker", e);
        }
    }
}
