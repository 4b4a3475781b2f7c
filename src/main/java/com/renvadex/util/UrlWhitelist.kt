package com.renvadex.util

import android.net.Uri
import com.renvadex.data.DataManager

object UrlWhitelist {

    /**
     * Uri 기반 도메인 화이트리스트 검증.
     * 스킴이 http/https인 경우에만 allowedHosts를 적용한다.
     * 그 외 스킴이나 빈 화이트리스트는 차단한다.
     * @return true=허용, false=차단
     */
    fun isAllowedHost(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        val allowed = DataManager.appSettings.instance.allowedHosts.toSet()
        // http/https가 아닌 스킴은 차단
        if (scheme != "http" && scheme != "https") {
            return false
        }
        val host = uri.host?.lowercase() ?: return false
        if (allowed.isEmpty()) return false
        // The leading dot means "example.com" allows "m.example.com" but not "badexample.com". An
        // empty list blocks everything here, unlike isAllowedUrl.
        return allowed.any { domain ->
            host == domain || host.endsWith(".$domain")
        }
    }

    /**
     * URL 문자열 기반 화이트리스트 검증.
     * app:// 스킴은 검사 대상이 아니므로 true를 반환하고, 화이트리스트가 비어 있으면 허용한다.
     * @return true=허용, false=차단
     */
    fun isAllowedUrl(url: String?): Boolean {
        try {
            if (url.isNullOrEmpty()) {
                return false
            }
            if (url.startsWith("app://")) {
                return true
            }
            val list = DataManager.appSettings.instance
                .allowedUrls
            // An empty list allows every URL, the opposite of isAllowedHost.
            if (list.isEmpty()) {
                return true
            }
            for (i in list.indices) {
                if (Regex(String.format("^(https?:\\/\\/)([^/?#@\\\\]+\\.){0,2}(%s)(:\\d+)?([/?#\\\\].*)?", *arrayOf(Regex.escape(list[i])))).matches(url)) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
            return false
        }
    }
}
