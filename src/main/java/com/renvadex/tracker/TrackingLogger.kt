package com.renvadex.tracker

import org.json.JSONObject

/** Log20 records of deep-link entries (push links, the app_check page), sent through Log20Tracker. */
object TrackingLogger {
    @JvmStatic fun trackPushLink(pageId: String?, action: String?, url: String?, xsiteCode: String?, msgId: String?) =
        Log20Tracker.send(pageId, null, url, action, JSONObject().put("xsite", xsiteCode).put("msg_id", msgId))
    @JvmStatic fun trackPage(action: String?, pageId: String?, label: String?, data: JSONObject?) = Log20Tracker.send(pageId, null, label, action, data)
}
