/*
 * Holds one search-rank entry read from JSON; setting rankOrder also derives the numeric rank and
 * its direction state, and linkUrlWithKeyword fills the keyword into the link template.
 */
package com.renvadex.data

import com.renvadex.util.AppLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject

class SearchRankItem {
    var label: String? = null
    var keyword: String? = null
    var linkUrl: String? = null
    var rank = 0
    var rankState = 0
        private set

    // 0: rank up, 1: rank down, 2: unchanged, 3: unknown or invalid
    var rankOrder: String? = null
        set(value) {
            field = value
            // A null or empty order gives state 3 and keeps the previous rank.
            if (value == null || value.isEmpty()) {
                rankState = 3
                return
            }
            try {
                rank = value.toInt()
                // For example, "5" gives rank 5 and state 0, "-2" gives state 1, and "0" gives
                // state 2.
                rankState =
                    if (rank > 0) 0 else if (rank < 0) 1 else 2
            } catch (e: Exception) {
                // Non-numeric text such as "new" fails in toInt before rank is assigned, so rank
                // keeps its old value.
                AppLog.e(e)
                rankState = 3
            }
        }

    var clickCodeInfo: JSONObject? = null

    val linkUrlWithKeyword: String
        get() {
            try {
                val urlTmp = linkUrl
                if (urlTmp!!.contains("{{keyword}}")) {
                    val keyword2 = URLEncoder.encode(keyword, "UTF-8")
                    // The keyword is encoded twice, so "a b" becomes "a+b" and then "a%2Bb".
                    val keyword3 = URLEncoder.encode(keyword2, "UTF-8")
                    return linkUrl!!.replace("{{keyword}}", keyword3)
                }
                return urlTmp
            } catch (e: UnsupportedEncodingException) {
                AppLog.e(e)
            }
            // An empty string is returned when the keyword cannot be encoded.
            return ""
        }

    fun readJson(json: JSONObject?) {
        json?.let {
            keyword = it.optString("keyword")
            // This goes through the setter, so rank and rankState are refreshed; a missing key
            // gives an empty string and state 3.
            rankOrder = it.optString("rankOrder")
            linkUrl = it.optString("linkUrl")
            clickCodeInfo = it.optJSONObject("clickCodeInfo")
        }
    }

    companion object
}
