/*
 * Turns review-module events into analytics logs. Events arrive through onEvent: a LogRequest
 * wraps the event's JSON, fillFields copies each mapped key into a TrackingLog, and the result is
 * sent as a cell-tracking log. Page traces arrive through onTrace, which sends both a screen view
 * and a page log.
 */
package com.renvadex.review;

import com.renvadex.review.log.JsonLogListener;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ReviewTracker implements JsonLogListener {
    /**
     * Pairs each Log20 body field with the JSON key it is read from; keys missing from an event's
     * JSON are skipped.
     */
    public final Pair<Log20BodyField, String>[] fieldPairs = new Pair[]{TuplesKt.to(Log20BodyField.EDIT_YN, "edit_yn"), TuplesKt.to(Log20BodyField.ORDER_NO, "order_no"), TuplesKt.to(Log20BodyField.CONTENT_NO, "content_no"), TuplesKt.to(Log20BodyField.PRODUCT_NO, "product_no"), TuplesKt.to(Log20BodyField.SEND_IMPRESSION, "send_impression"), TuplesKt.to(Log20BodyField.SELECT_VALUE, "select_value"), TuplesKt.to(Log20BodyField.label_type, "label_type"), TuplesKt.to(Log20BodyField.CHECK_VALUE, "check_value"), TuplesKt.to(Log20BodyField.BTN_NAME, "btn_name"), TuplesKt.to(Log20BodyField.MENU_NAME, "menu_name"), TuplesKt.to(Log20BodyField.EVENT_NO, "event_no")};

    public static final class LogRequest {
        public final JSONObject body;
        public final TrackingLog tracker;

        public LogRequest(String key, JSONObject json) {
            this.body = json;
            this.tracker = new TrackingLog(key);
        }

        /**
         * Runs the given initializer against this request, then returns the tracker it filled, so
         * all fields are set before the log is sent.
         */
        public final TrackingLog build(Function1<? super LogRequest, Unit> init) {
            init.invoke(this);
            return this.tracker;
        }

        // Copies the value under the given key, if present, into the tracking log.
        public final void putField(Log20BodyField field, String key) {
            JSONObject json = this.body;
            // A missing key is treated the same as a null body, so absent keys never write an
            // empty string into the log. Example: a body of {"order_no":"12"} sets only ORDER_NO
            // to "12".
            if (json != null && !json.has(key)) {
                json = null;
            }
            if (json != null) {
                String value = json.optString(key);
                if (value != null) {
                    this.tracker.putStringField(field, value);
                }
            }
        }
    }

    public static Unit fillFields(ReviewTracker reviewTracker, LogRequest request) {
        for (Pair<Log20BodyField, String> pair : reviewTracker.fieldPairs) {
            request.putField(pair.getFirst(), pair.getSecond());
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onEvent(String key, JSONObject json) {
        LogRequest logRequest = new LogRequest(key, json);
        Log20Tracker.trackCellSimple(logRequest.build(new Function1<LogRequest, Unit>() {
            @Override
            public Unit invoke(LogRequest request) {
                return ReviewTracker.fillFields(ReviewTracker.this, request);
            }
        }));
    }

    @Override
    public void onTrace(String name, JSONObject json) {
        // The screen view is sent with its flag false before the page log, which carries the whole
        // JSON as data.
        AnalyticsTracker.sendScreenViewFlag(name, false);
        Log20Tracker.trackPageWithData(name, json, null);
    }
}
