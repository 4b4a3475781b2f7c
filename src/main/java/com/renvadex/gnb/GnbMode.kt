/*
 * Maps a page URL to a short mode string by matching its scheme and host against fixed host
 * groups, giving "life", "delivery", "tour", "ticket" or "phoneShop". Any other URL yields its
 * mallType query parameter. A null URL, a missing parameter or any thrown error yields "1".
 */
package com.renvadex.gnb

import com.renvadex.hybrid.components.impl.BrowserComponent
import com.renvadex.util.AppLog

object GnbMode {
    @JvmStatic
    fun resolveMode(url: String?): String {
        if (url == null) return "1"
        return try {
            // Branches are tried top to bottom and the first match wins.
            when {
                url.startsWith("https://table.m.shop.example") ||
                        url.startsWith("http://table.m.shop.example") ||
                        url.startsWith("https://dev-table.m.shop.example") ||
                        url.startsWith("http://dev-table.m.shop.example") ||
                        url.startsWith("https://dev2-table.m.shop.example") ||
                        url.startsWith("http://dev2-table.m.shop.example") ->
                    "life"
                url.startsWith("https://food.m.shop.example") ||
                        url.startsWith("http://food.m.shop.example") ->
                    "delivery"
                // Regex matches() must cover the whole URL, so each pattern ends in (.*) to allow
                // any path; https? accepts both schemes.
                url.startsWith("https://letsgo.m.shop.example") ||
                        url.startsWith("http://letsgo.m.shop.example") ||
                        "^(https?://)flt+(.*)(m.shop.example)(.*)".toRegex().matches(url) ||
                        "^(https?://)flight\\.(.*)(m.shop.example)(.*)".toRegex().matches(url) ||
                        "^(https?://)ibedemo\\.(.*)(m.shop.example)(.*)".toRegex().matches(url) ->
                    "tour"
                "^(https?://)(ticket.m.shop.example)(.*)".toRegex().matches(url) ->
                    "ticket"
                "^(https?://)(mobile.m.shop.example)(.*)".toRegex().matches(url) ->
                    "phoneShop"
                else ->
                    BrowserComponent.getQueryParam(url, "mallType") ?: "1"
            }
        } catch (e: Throwable) {
            AppLog.e("GnbMode", e.message)
            "1"
        }
    }
}
