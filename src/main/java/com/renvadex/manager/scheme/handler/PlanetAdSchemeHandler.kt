/*
 * Starts or preloads the Planet feed from URL-decoded JSON that follows "open/" or "preload/" in
 * the path. open sets the toolbar title and header from the object before starting the feed.
 * preload hands the whole object to preloadFeed. Paths matching neither action still return true,
 * and exceptions return false.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.ads.PlanetFeedHeaderViewAdapter
import com.renvadex.ads.PlanetFeedManager
import com.renvadex.ads.PlanetFeedToolbarHolder
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLDecoder

/**
 * `app://planetAd/open/`, `app://planetAd/preload/` 처리 (Planet Feed)
 */
class PlanetAdSchemeHandler : SchemeHandler {
    private val TAG = "PlanetAdSchemeHandler"
    private val openAction = "open"
    private val preloadAction = "preload"
    private val charset = "utf-8"

    override val prefix = "planetAd"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            when {
                path.startsWith(openAction) -> handleOpen(path)
                path.startsWith(preloadAction) -> handlePreload(path)
                else -> true
            }
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }

    private fun handleOpen(path: String): Boolean {
        // removePrefix strips only "open/", so a bare "open" decodes to "open" itself. JSON
        // parsing then throws, and handlePath turns that into false.
        val json = URLDecoder.decode(path.removePrefix("$openAction/"), charset)
        if (json.isBlank()) return false
        val jsonObject = JSONObject(json)

        // optString and optJSONObject give an empty title or a null header for missing keys
        // instead of throwing.
        PlanetFeedToolbarHolder.setTitle(jsonObject.optString("title"))
        PlanetFeedHeaderViewAdapter.setHeader(jsonObject.optJSONObject("header"))
        PlanetFeedManager.startFeed()

        return true
    }

    private fun handlePreload(path: String): Boolean {
        val json = URLDecoder.decode(path.removePrefix("$preloadAction/"), charset)
        if (json.isBlank()) return false
        PlanetFeedManager.preloadFeed(JSONObject(json))
        return true
    }
}
