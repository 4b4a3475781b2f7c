/*
 * Builds and sends analytics records for the live screen. Every build method leads into
 * buildLogFull. That method reads picture-in-picture state from Live11Manager.Companion and
 * returns null unless the state is busy or moving and a non-blank subtitle is available. Otherwise
 * it wraps the target code and extra JSON in a TrackingLog with the source id and content area
 * set. sendScreen skips that check and sends a screen view whenever the target code is not blank.
 */
package com.renvadex.subfragment.live11.util;

import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.StringUtil;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class Live11LogBuilder {

    public static final Live11LogBuilder INSTANCE = new Live11LogBuilder();

    /**
     * The shorter variants pass null for what they lack, so a missing includePlayTime becomes
     * false and a null extraJson becomes a fresh JSONObject.
     */
    public TrackingLog buildLog(String targetCode) {
        return buildLogFull(targetCode, null, null, null);
    }

    public TrackingLog buildLogWithJson(String targetCode, JSONObject extraJson) {
        return buildLogFull(targetCode, null, extraJson, null);
    }

    public TrackingLog buildLogWithFlag(String targetCode, JSONObject extraJson, boolean includePlayTime) {
        return buildLogFull(targetCode, null, extraJson, includePlayTime);
    }

    public TrackingLog buildLogFromJson(JSONObject extraJson, boolean includePlayTime) {
        return buildLogFull(null, null, extraJson, includePlayTime);
    }

    public TrackingLog buildLogFull(String targetCode, String contentType, JSONObject extraJson, Boolean includePlayTime) {
        String sourceId;
        String contentArea = null;

        Live11Manager.Companion m = Live11Manager.Companion;

        // The source id is read only while PiP is busy or moving; for example, when neither holds,
        // sourceId stays null and the method returns null, which every caller must handle.
        boolean busy = m.isPipBusy();
        if (!busy && !m.isPipMoving()) {
            sourceId = null;
        } else {
            sourceId = m.getCurrentSubtitle();
        }

        // No log is built without a source id
        if (sourceId == null || StringsKt.isBlank(sourceId)) {
            return null;
        }

        // This repeats the same condition against the manager, and the current label it yields may
        // itself be null and is still passed to putStringField.
        if (m.isPipBusy() || m.isPipMoving()) {
            contentArea = m.getCurrentLabel();
        }

        JSONObject jsonObject = (extraJson != null) ? extraJson : new JSONObject();
        TrackingLog log = new TrackingLog(
                targetCode,
                jsonObject,
                null,
                -1,
                -1,
                includePlayTime != null ? includePlayTime : false,
                null
        );
        log.sourceId = sourceId;
        log.putStringField(Log20BodyField.CONTENT_AREA_NAME, contentArea);

        if (StringUtil.isNotEmpty(contentType)) {
            log.putStringField(Log20BodyField.CONTENT_TYPE, contentType);
        }
        return log;
    }

    public void sendScreen(String targetCode, String refer, JSONObject extraJson) {
        // A null or blank target code sends nothing; refer is forwarded without any check.
        if (targetCode == null || StringsKt.isBlank(targetCode)) return;
        JSONObject jsonObject = (extraJson != null) ? extraJson : new JSONObject();
        AnalyticsTracker.sendScreenViewFull(
                refer,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                true,
                targetCode,
                jsonObject
        );
    }
}
