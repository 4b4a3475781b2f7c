/*
 * Resolves the page id for Log20 tracking data, falling back to Log20Tracker.lastPageId and
 * writing a log line, without throwing, when no id is found. Each lookup returns an empty string
 * rather than null.
 */
package com.renvadex.productDetail.utils;

import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class Log20ExtensionsKt {
    public static final String getPageId(AppDetail appDetail) {
        String pageIdRaw = appDetail.getLogData().optString("page_id");
        // An empty page_id, including a missing key because optString returns "", falls back to
        // the last tracked page id, and a null fallback becomes "".
        String fallback = pageIdRaw.length() == 0 ? Log20Tracker.lastPageId : pageIdRaw;
        String pageId = fallback == null ? "" : fallback;
        if (pageId.length() == 0) {
            AppLog.instance.logWithThrowable("Log20Extensions", "Not found pageId - prdNo: " + appDetail.getPrdNo(), null, false);
        }
        return pageId;
    }

    public static final String getPageIdOrSmartOption(AppDetail appDetail, boolean isSmartOption) {
        if (isSmartOption)
            return "/prd_detail/smartoption";
        else
            return getPageId(appDetail);
    }

    /**
     * Reads page_id from logData, else from prdLogData; when neither object exists the raw id
     * stays null, which skips the lastPageId fallback and returns "".
     */
    public static final String getPageIdFromLogData(JSONObject logData) {

        JSONObject foundLogData = logData.optJSONObject("logData");
        if (foundLogData == null) {
            foundLogData = logData.optJSONObject("prdLogData");
        }
        JSONObject logDataObj = foundLogData;
        String pageIdRaw = logDataObj != null ? logDataObj.optString("page_id") : null;
        if (pageIdRaw != null && pageIdRaw.length() == 0) pageIdRaw = Log20Tracker.lastPageId;
        String pageId = pageIdRaw == null ? "" : pageIdRaw;

        if (pageId.length() == 0) {
            AppLog.instance.logWithThrowable("Log20Extensions", "Not found pageId - prdNo: " + logData.optString("prdNo"), null, false);
        }
        return pageId;
    }

    /**
     * Reads no detail data: smart-option pages get a fixed id and all others get only the last
     * tracked page id; logLabelForMissing just labels the log line.
     */
    public static final String resolveLogPageId(boolean smartOption, String logLabelForMissing) {
        String pageId;
        if (smartOption) {
            pageId = "/prd_detail/smartoption";
        } else {
            pageId = Log20Tracker.lastPageId;
            if (pageId == null) {
                pageId = "";
            }
        }
        if(pageId.isEmpty())
            AppLog.instance.logWithThrowable("Log20Extensions", "Not found pageId - " + logLabelForMissing, null, false);
        return pageId;
    }

    public static final void setSendImpression(TrackingLog trackingLog) {
        trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y");
    }
}
