/*
 * Fetches a preload JSON configuration over HTTP, but only when no session key is stored, and
 * applies it to app state. requestPreload parses the response, then sets up A/B testing and
 * tracking, then stores two URLs, and then saves the whole object as app config. Request and parse
 * failures reach the caller as declared exceptions. The A/B and URL steps catch their own
 * failures, so the config save still runs when they fail.
 */
package com.renvadex.hybrid.preload

import android.content.Context
import com.renvadex.data.AppSettings
import com.renvadex.manager.UrlPropertiesManager
import com.renvadex.network.HttpClientUtil
import com.renvadex.network.RequestException
import com.renvadex.preferences.UrlRouter
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.AppLog
import com.cysanix.abtest.ABTestManager
import com.cysanix.abtest.AbTestManager
import org.json.JSONException
import org.json.JSONObject

abstract class SPreloadManager {
    companion object {
        /**
         * In debug builds the A/B manager is set up from a fixed name and abTestInfo is ignored.
         * Otherwise it is set up from the response's abTestInfo object, which optJSONObject
         * returns as null when missing. The tracking flag is set after the A/B setup, so it is
         * skipped if that setup throws.
         */
        fun applyAbTestConfig(context: Context, json: JSONObject) {
            try {
                if (AppLog.isDebugEnabled) {
                    ABTestManager.debugEnabled = true
                    AbTestManager.initialize(context, "11st_android_new")
                } else {
                    AbTestManager.initWithJson(
                        context, json.optJSONObject("abTestInfo")
                    )
                }
                Log20Tracker.enabled = AppSettings.getInstance().isTrackingEnabled
            } catch (e: ExceptionInInitializerError) {
                AppLog.logWithThrowable(
                    "SPreloadManager",
                    "ExceptionInInitializerError", e, false
                )
            } catch (e: Exception) {
                AppLog.logException("SPreloadManager", e)
            }
        }

        fun saveUserLists(json: JSONObject) {
            try {
                // A missing urlInfo becomes an empty object, so both lookups below return "" and
                // nothing is stored.
                val jsonUrl = json.optJSONObject("urlInfo") ?: JSONObject()
                val interestList = jsonUrl.optString("interest")
                // Only non-empty values replace the stored URL, so an absent key leaves the
                // earlier value in place.
                if (interestList.isNotEmpty()) {
                    UrlPropertiesManager.getInstance()
                        .setUrl("interestList", interestList)
                }
                val cvcenter = jsonUrl.optString("cvcenter")
                if (cvcenter.isNotEmpty()) {
                    UrlPropertiesManager.getInstance()
                        .setUrl("customerMain", cvcenter)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        @JvmStatic
        @Throws(RequestException::class, JSONException::class)
        fun preloadSavedUrl(context: Context) {
            // The preload runs only when no session key is stored.
            if (AppSettings.getInstance().sessionKey == null) {
                val preloadUrl = UrlRouter.getPreloadHtmlUrl(context)
                requestPreload(context, preloadUrl)
            }
        }

        @JvmStatic
        @Throws(RequestException::class, JSONException::class)
        fun preloadDefaultUrl(context: Context) {
            if (AppSettings.getInstance().sessionKey == null) {
                requestPreload(
                    context,
                    UrlRouter.getPreloadJspUrl(context) + "&isIncludeLeftTab=Y&useToastPopup=Y"
                )
            }
        }

        @Throws(RequestException::class, JSONException::class)
        fun requestPreload(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                AppLog.logWarning(
                    "SPreloadManager",
                    "Preload URL is null or empty"
                )
                return
            }
            // The response is read as EUC-KR, and the trace flag is passed along.
            val response = HttpClientUtil.request(
                url, null, "EUC-KR", AppLog.isTraceEnabled
            )
            // A response that is not JSON throws here, before any setting is applied.
            val json = JSONObject(response)
            applyAbTestConfig(context, json)
            saveUserLists(json)
            AppSettings.getInstance().saveAppConfig(json)
        }
    }
}
