/*
 * Implements Log20Tracker: the getters return fixed field-name strings, and logEvent converts an
 * event's key/value pairs into a TrackingLog and sends it through the app tracker.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.Log20Config;
import com.renvadex.game.util.Log20Tracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;

import kotlin.Pair;

public final class LogFieldsImpl implements Log20Tracker {
    public final String searchKeywordKey = "SEARCH_KEYWORD";
    public final String rankNoKey = "RANK_NO";
    public final String position2Key = "POSITION_L2";
    public final String sendImpressionKey = "SEND_IMPRESSION";
    public final String amazonFlagKey = "AMZ_YN";
    public final String pageNoKey = "PAGE_NO";

    @Override
    public String getScreenName() {
        return this.sendImpressionKey;
    }

    @Override
    public void logEvent(Log20Config log20Config) {
        TrackingLog trackingLog = new TrackingLog(log20Config.getActionId());
        // Each key must be a Log20BodyField constant name; valueOf throws IllegalArgumentException
        // for an unknown key, which aborts the whole event before anything is tracked.
        for (Pair pair : log20Config.getEntries()) {
            String key = (String) pair.component1();
            Object value = pair.component2();
            Log20BodyField field = Log20BodyField.valueOf(key);
            // Only String and Integer values are accepted. For example, a Long 5L or a null value
            // fails both checks and reaches the throw, so nothing is sent.
            if (value instanceof String) {
                trackingLog.putStringField(field, (String) value);
            } else {
                if (!(value instanceof Integer)) {
                    throw new IllegalStateException("not supported type");
                }
                trackingLog.putIntField(field, ((Number) value).intValue());
            }
        }
        // Sent once, after all fields are set, so any failing entry prevents the send entirely.
        com.renvadex.tracker.Log20Tracker.trackCellSimple(trackingLog);
    }

    @Override
    public String getPageId() {
        return this.searchKeywordKey;
    }

    @Override
    public String getCategory() {
        return this.pageNoKey;
    }

    @Override
    public String getAction() {
        return this.rankNoKey;
    }

    @Override
    public String getLabel() {
        return this.position2Key;
    }

    @Override
    public String getValue() {
        return this.amazonFlagKey;
    }
}
