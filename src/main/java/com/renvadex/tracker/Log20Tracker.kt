/*
 * Builds one JSON record per event from a page id, action, label and a TrackingLog's body fields,
 * and appends it to a shared queue; every other send-style method fills in some of these and calls
 * the full send. Page ids come from the caller, from a tag on the view or its parents, or from
 * lastPageId, which trackPage, two other page-view methods and refreshFromView update. Custom
 * dimensions and the experiment name set beforehand are copied into the body of every later
 * record. flush empties the queue.
 */
package com.renvadex.tracker

import android.content.Context
import android.view.View
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Builds Log20 records (event name, page id, body fields of a TrackingLog) and keeps them in the
 * send queue until flush. The Rake sender itself is set up by RakeEventTracker.
 */
object Log20Tracker {
    /**
     * When false, send returns at once and nothing is queued.
     */
    @JvmField var enabled = true
    @JvmField var atrbCode: String? = null
    @JvmField var lastPageId: String? = null
    @JvmField var experimentName: String? = null
    /**
     * Both send and flush lock on this list, and other code that reads it must lock on it too.
     */
    @JvmField val queue = ArrayList<JSONObject>()
    /**
     * Each entry appears in every record as cd plus its index, e.g. index 3 gives key cd3.
     */
    private val dimensions = HashMap<Int, String?>()
    private val stamps = HashMap<String, Any?>()
    private var context: Context? = null

    @JvmStatic fun initRakeApis(context: Context) { this.context = context.applicationContext }
    @JvmStatic fun getLastPageId() = lastPageId
    @JvmStatic fun setExperimentName(name: String?) { experimentName = name }
    @JvmStatic fun putCustomDimension(index: Int, value: String?) { dimensions[index] = value }
    @JvmStatic fun cacheStamp(url: String?, stamp: Any?) { if (url != null) stamps[url] = stamp }
    /**
     * A null URL encodes as an empty string, and spaces become plus signs, e.g. a b gives a+b.
     */
    @JvmStatic fun normalizeUrl(url: String?): String = try { URLEncoder.encode(url ?: "", "UTF-8") } catch (e: Exception) { url ?: "" }

    /** Queues one record; a null log sends only the page and action. */
    @JvmStatic @JvmOverloads
    fun send(pageId: String?, log: TrackingLog?, label: String? = null, action: String? = null, extra: JSONObject? = null) {
        if (!enabled) return
        val record = JSONObject()
        try {
            // The action falls back to the log's eventName and the page to lastPageId; org.json
            // drops any key whose value is null, so absent fields are left out rather than sent as
            // null.
            record.put("page_id", pageId ?: lastPageId).put("action_id", action ?: log?.eventName).put("label", label)
            // A passed extra object is filled in place, so the caller's JSONObject ends up holding
            // the body fields too.
            val body = extra ?: JSONObject()
            // Keys are each field's name in lower case and overwrite the same key from extra;
            // dimensions are written last and so win over both.
            log?.bodyFields?.forEach { (k, v) -> body.put(k.name.lowercase(), v) }
            log?.logObject?.let { body.put("log_object", it) }
            if (experimentName != null) body.put("experiment", experimentName)
            for ((k, v) in dimensions) body.put("cd$k", v)
            record.put("body", body)
            synchronized(queue) { queue.add(record) }
            AppLog.debug("Log20Tracker", record.toString())
        } catch (e: Exception) {
            AppLog.logException("Log20Tracker", e)
        }
    }
    @JvmStatic fun send(log: TrackingLog?) = send(null, log)
    @JvmStatic fun sendLog(log: TrackingLog?) = send(null, log)
    @JvmStatic fun sendImpressionLog(log: TrackingLog?) = send(null, log)
    @JvmStatic fun trackCellSimple(log: TrackingLog?) = send(null, log)
    @JvmStatic fun trackBodyOnly(pageId: String?, log: TrackingLog?) = send(pageId, log)
    @JvmStatic fun trackCellWithView(log: TrackingLog?, view: View?) = send(findPageIdFromView(view), log)
    @JvmStatic fun trackCellImpression(log: Any?, stamp: Any?, cell: Any?, groups: Any?) = send(null, log as? TrackingLog)
    @JvmStatic fun trackCell(a: Any?, log: Any?, label: Any?, action: Any?, view: Any?) = send(findPageIdFromView(view as? View), log as? TrackingLog, label as? String, action as? String)
    @JvmStatic fun trackClick(pageId: String?, productLog: Any?, stamp: Any?, label: String?, group: Any?, view: View?) = send(pageId, null, label, "click")
    /**
     * lastPageId is set before sending, so later records without a page id inherit this page.
     */
    @JvmStatic fun trackPage(pageId: String?) { lastPageId = pageId; send(pageId, null, null, "page_view") }
    @JvmStatic fun trackPageWithData(pageId: String?, json: JSONObject?, log: TrackingLog?) { lastPageId = pageId; send(pageId, log, null, "page_view", json) }
    /**
     * The URL stands in as the page id when pageId is null.
     */
    @JvmStatic fun trackPageWithBraze(pageId: String?, log: TrackingLog?, url: String?, brazeLog: JSONObject?) = send(pageId ?: url, log, null, "page_view", brazeLog)
    @JvmStatic fun logPageView(pageId: String?, extra: Any?, title: String?, tabPosition: Any?, eclick: Any?) { lastPageId = pageId; send(pageId, null, title, "page_view", extra as? JSONObject) }
    @JvmStatic fun trackActionWithCheck(action: String?, pageId: String?, label: String?, json: JSONObject?) = send(pageId, null, label, action, json)
    @JvmStatic fun sendPushReferrer(url: String?, msgType: String?, title: String?, msgId: String?) = send(null, null, title, "push_open", JSONObject().put("url", url).put("msg_type", msgType).put("msg_id", msgId))
    @JvmStatic fun sendCampaignReferrer(url: String?, host: String?, source: String?) = send(null, null, host, "campaign", JSONObject().put("url", url).put("source", source))
    @JvmStatic fun sendReferrer(url: String?, a: String?, b: String?, c: String?, host: String?, d: String?, e: Any?, f: String?, source: String?) =
        send(null, null, host, "referrer", JSONObject().put("url", url).put("source", source).put("medium", a).put("campaign", b))
    @JvmStatic fun buildLabelText(body: JSONObject?, actionId: String?) = "$actionId ${body ?: ""}"

    /** The page id a view was tagged with (View.getTag of itself or a parent holding a String pageId), else the last page. */
    @JvmStatic fun findPageIdFromView(view: View?): String? = findFirstPageId(view) ?: lastPageId
    /**
     * Walks from the view up through parents that are themselves Views and stops at the first
     * String tag under PAGE_ID_TAG; a view with no parent counts only its own tag.
     */
    @JvmStatic fun findFirstPageId(view: View?): String? {
        var v: Any? = view
        while (v is View) { (v.getTag(PAGE_ID_TAG) as? String)?.let { return it }; v = v.parent }
        return null
    }
    @JvmStatic fun hasPageId(view: View?) = findFirstPageId(view) != null
    @JvmStatic fun refreshFromView(view: View?) { findFirstPageId(view)?.let { lastPageId = it } }
    @JvmStatic fun flush() { synchronized(queue) { queue.clear() } }

    /** View tag key for the page id (a resource-free id in the app's reserved range). */
    const val PAGE_ID_TAG = 0x7f0f0001
}
