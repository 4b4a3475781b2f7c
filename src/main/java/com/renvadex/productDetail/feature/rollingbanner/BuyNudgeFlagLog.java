/*
 * Builds tracking log entries for a click and an impression event on a flag. Each entry is passed
 * through setSendImpression and given the button name before it is returned for the caller to
 * send.
 */
package com.renvadex.productDetail.feature.rollingbanner;

import com.renvadex.productDetail.utils.Log20ExtensionsKt;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;

public final class BuyNudgeFlagLog {
    public static final BuyNudgeFlagLog INSTANCE = new BuyNudgeFlagLog();

    public final TrackingLog buildClickLog(String str) {
        TrackingLog cVar = new TrackingLog("click.buy_nudge_flag.flag");
        Log20ExtensionsKt.setSendImpression(cVar);
        cVar.putStringField(Log20BodyField.BTN_NAME, str);
        return cVar;
    }

    /**
     * Matches buildClickLog except for the event name string.
     */
    public final TrackingLog buildImpressionLog(String str) {
        TrackingLog cVar = new TrackingLog("impression.buy_nudge_flag.flag");
        Log20ExtensionsKt.setSendImpression(cVar);
        cVar.putStringField(Log20BodyField.BTN_NAME, str);
        return cVar;
    }
}
