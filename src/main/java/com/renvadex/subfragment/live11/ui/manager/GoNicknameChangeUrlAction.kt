/*
 * Puts the given url into a JSON options object and URL-encodes the whole object in UTF-8. It then
 * opens the result through the popupBrowser app scheme while minimizing.
 */
package com.renvadex.subfragment.live11.ui.manager

import java.net.URLEncoder

class GoNicknameChangeUrlAction(private val url: String, private val logic: Live11ShareLogic) : () -> Unit {
    override fun invoke() {
        val encodeString: String =  URLEncoder.encode("{\"url\":\"${url}\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}", "utf-8")
        val urlString = "app://popupBrowser/open/$encodeString"

        logic.openUrlAndMinimize(urlString)
    }
}
