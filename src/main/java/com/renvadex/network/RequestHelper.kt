/*
 * Builds the common device and app query parameters for server requests, appends them to URLs, and
 * passes raw HTTP calls on to HttpClientUtil. RequestHelper is a static facade whose three methods
 * delegate to one shared RequestUtil. buildDefaultParams gathers values from Build and
 * HybridConfigManager, and appendCommonParams feeds that map into appendQueryParams.
 */
package com.renvadex.network

import android.content.Context
import android.net.Uri
import android.os.Build
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.manager.HybridConfigManager
import com.renvadex.util.AppLog

 object RequestHelper {
    @JvmField
    val requestUtil = RequestUtil()

    @JvmStatic
    @Throws(RequestException::class)
    fun getDefaultParams(context: Context?): Map<String, String> {
        return requestUtil.buildDefaultParams(context)
    }

    @JvmStatic
    @Throws(RequestException::class)
    fun appendDefaultParams(context: Context, url: String): String = requestUtil.appendCommonParams(context, url)

    @JvmStatic
    @Throws(RequestException::class)
    fun sendRequest(context:Context?, urlString:String, headers:Map<String?, String?>, data:String, ignoreHttps: Boolean): String {
        return requestUtil.sendRequest(context, urlString, headers, data, ignoreHttps)
    }

    class RequestUtil {
        /**
         * URL-encodes each key and value and joins the pairs with "&". It attaches them with "&"
         * if the URL already has a "?", so "/list?x=1" with {q="a b"} becomes "/list?x=1&q=a%20b".
         * A null or empty map, or any exception, returns s unchanged.
         */
        fun appendQueryParams(s: String, queryParams: Map<String, String>?): String {
            return try {
                if (queryParams != null) {
                    if (queryParams.isNotEmpty()) {
                        val queryString = queryParams.entries.joinToString(separator = "&", transform = { (k, v) -> "${Uri.encode(k)}=${Uri.encode(v)}" })
                        return s + (if (s.contains("?")) "&" else "?") + queryString
                    }
                    s
                } else
                    s
            } catch (e: Exception) {
                AppLog.logger.logWarningWithThrowable("RequestUtil", e)
                return s
            }
        }

        @Throws(RequestException::class)
        fun buildDefaultParams(context: Context?): Map<String, String> {
            // Throws instead of returning an empty map, so getDefaultParams callers that pass null
            // get a RequestException.
            if(context == null) throw RequestException("Context is null.")
            // HashMap keeps no fixed key order, so the parameter order in the appended query
            // string can vary.
            val hashMap: HashMap<String, String> = HashMap()
            hashMap["osName"] = "Android"
            hashMap["osTypCd"] = "02"
            hashMap["osVersion"] = Build.VERSION.RELEASE
            hashMap["deviceId"] = HybridConfigManager.getInstance().getDeviceId(context)
            val modelNm = Build.MODEL
            hashMap["modelNm"] = modelNm
            hashMap["deviceNm"] = modelNm
            hashMap["appId"] = "01"
            hashMap["appVersion"] = HybridConfigManager.getInstance().getVersionCode(context).toString()
            LayoutUtil.isTablet(context)
            hashMap["deviceType"] = "02"
            return hashMap
        }

        @Throws(RequestException::class)
        fun appendCommonParams(context: Context, url: String): String = appendQueryParams(url, buildDefaultParams(context))

        @Throws(RequestException::class)
        fun sendRequest(context: Context?, urlString:String, headers:Map<String?, String?>, data:String, ignoreHttps:Boolean):String {
            @Suppress("UNCHECKED_CAST")
            return HttpClientUtil.sendRequest(urlString, headers as Map<String, String>, data, ignoreHttps) ?: ""
        }

        @Throws(RequestException::class)
        fun sendRequestBody(context:Context?, urlString:String, headers:Map<String?, String?>, data:String, ignoreHttps:Boolean):String? {
            @Suppress("UNCHECKED_CAST")
            return HttpClientUtil.sendSecureRequest(urlString, headers as Map<String, String>, data, ignoreHttps)
        }
    }
}
