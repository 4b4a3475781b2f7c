package com.renvadex.tracker

import org.json.JSONObject

/**
 * The page that the web views are on for the log: its URL and page id, the signed-in member, and
 * the area (track info) that the next link click is logged from.
 */
object PageTracker {
    @JvmField var memberId: String? = null
    @JvmField var memberType: String? = null
    @JvmField var currentPageId: String? = null
    @JvmField var currentUrl: String? = null
    private var area: Any? = null

    @JvmStatic fun setCurrentPageId(pageId: String?) {
        currentPageId = pageId
        Log20Tracker.lastPageId = pageId
    }

    @JvmStatic fun setPage(url: String?, pageId: String?) {
        currentUrl = url
        setCurrentPageId(pageId)
    }

    /** The URL without its query and fragment, the key that track infos are kept under. */
    @JvmStatic fun getTrackUrl(url: String?): String? = url?.substringBefore('#')?.substringBefore('?')

    @JvmStatic fun resetArea() { area = null }

    @JvmStatic fun setArea(trackInfo: Any?) { area = trackInfo }

    @JvmStatic fun logPageLink(fromUrl: String?, toUrl: String?) = logLink("page_link", fromUrl, toUrl)

    @JvmStatic fun logRedirect(fromUrl: String?, toUrl: String?) = logLink("redirect", fromUrl, toUrl)

    private fun logLink(action: String, fromUrl: String?, toUrl: String?) {
        val body = JSONObject().put("from_url", fromUrl).put("to_url", toUrl).putOpt("area", area?.toString())
            .putOpt("member_id", memberId).putOpt("member_type", memberType)
        Log20Tracker.send(currentPageId, null, getTrackUrl(toUrl), action, body)
    }
}
