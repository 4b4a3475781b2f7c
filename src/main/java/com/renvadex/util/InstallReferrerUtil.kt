/*
 * Reads the install referrer at most once while a persisted flag stays set, and routes the app
 * launch from it. requestInstallReferrer sets the flag, connects to the Install Referrer service
 * and, in the setup callback, pulls a target URL from the referrer's query string. A target with a
 * click time within the last hour is logged, tracked, passed to IntentUtil.verifyDeeplink and
 * re-posted to the analytics campaign receiver. Every other result falls back to
 * handleLaunchIntent, except an exception, which is only logged. A service disconnect clears the
 * flag so a later call asks again.
 */
package com.renvadex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.renvadex.intro.Intro
import com.renvadex.tracker.Log20Tracker
import com.google.android.gms.analytics.CampaignTrackingReceiver
import org.json.JSONObject
import java.util.Date

internal abstract class InstallReferrerUtil
constructor() {
    companion object {

        // 설치 리퍼러는 한 번만 조회한다
        fun requestInstallReferrer(activity: Activity) {
            try {
                val prefs = SharedPreferencesUtil
                // The flag is written before connecting, so another call while the first
                // connection is pending does nothing; only the disconnect callback clears it.
                if (prefs.getBoolean(activity, "CHECK_INSTALL_REFERRER", false) == false) {

                    prefs.putBoolean(activity, "CHECK_INSTALL_REFERRER", true)
                    val referrerClient = InstallReferrerClient.newBuilder(activity).build()
                    // The client delivers the listener callbacks later, so this method returns
                    // before any routing happens.
                    referrerClient?.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerServiceDisconnected() {
                            //	연결이 끊기면 다음에 다시 조회하도록 플래그를 되돌린다
                            SharedPreferencesUtil.putBoolean(activity, "CHECK_INSTALL_REFERRER", false)
                        }
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            try {
                                // Cleared first so that a route from an earlier run never survives
                                // a callback that finds no target.
                                IntentUtil.routeInfo = ""
                                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                                    // Reading installReferrer can throw. The catch then only logs
                                    // it, and finally still closes the connection without routing
                                    // the launch.
                                    val response = referrerClient.installReferrer
                                    val referrerUrl = response.installReferrer
                                    val referrerClickTime = response.referrerClickTimestampSeconds
                                    val appInstallTime = response.installBeginTimestampSeconds
                                    val goUrlToOurApp = Uri.parse(referrerUrl)
                                    // The target comes from the url parameter, else from goUrl,
                                    // else it is an empty string; getQueryParameter returns the
                                    // decoded value.
                                    var goUrl = goUrlToOurApp.getQueryParameter("url")
                                    if (goUrl == null) {
                                        goUrl = goUrlToOurApp.getQueryParameter("goUrl")
                                        if (goUrl == null) {
                                            goUrl = ""
                                        }
                                    }

                                    if(goUrl.length > 0) {
                                        IntentUtil.routeInfo = "type: InstallReferrer, url: " + goUrl
                                        // Click times under 10,000,000,000 are taken as seconds,
                                        // so 5,000 becomes Date(5,000,000). A click time of 0 is
                                        // rejected separately, and a click older than this
                                        // threshold sends the launch to handleLaunchIntent.
                                        val oneHourAgo = Date(System.currentTimeMillis() - 1000 * 60 * 60)
                                        //	초 단위로 온 클릭 시각은 밀리초로 변환
                                        val rctDate = if(referrerClickTime < 10000000000L) Date(referrerClickTime * 1000) else Date(referrerClickTime)
                                        //	클릭 시각이 1시간 이내인 리퍼러만 처리
                                        if (referrerClickTime != 0L && rctDate >= oneHourAgo) {
                                            AppLog.logInfo("InstallReferrerUtil", "referrerClickTime: " + referrerClickTime + ", referrerUrl: " + referrerUrl + ", appInstallTime: " + appInstallTime)

                                            // The tracking payload carries the raw referrer, the
                                            // chosen target, XSITE (empty when absent) and two
                                            // empty deferred fields, with referrer set to "Y".
                                            val jsonLogov = JSONObject()
                                            jsonLogov.put("referrer", "Y")
                                            jsonLogov.put("url", referrerUrl)
                                            jsonLogov.put("goUrl", goUrl)
                                            var xsite = goUrlToOurApp.getQueryParameter("XSITE")
                                            if (xsite == null) {
                                                xsite = ""
                                            }
                                            jsonLogov.put("xsite", xsite)
                                            jsonLogov.put("deferredGoUrl", "")
                                            jsonLogov.put("deferredXsite", "")
                                            Log20Tracker.trackActionWithCheck("app_check", "/app_check", "page_show", jsonLogov)

                                            // domain and CRC stay null when absent and are passed
                                            // on as they are. Verification runs before the
                                            // referrer is re-posted to the campaign receiver.
                                            var domain = goUrlToOurApp.getQueryParameter("domain")
                                            var CRC = goUrlToOurApp.getQueryParameter("CRC")
                                            IntentUtil.verifyDeeplink(activity, referrerUrl, goUrl, domain, CRC)
                                            postReferrerBroadcast(activity, referrerUrl)
                                        } else {
                                            handleLaunchIntent(activity)
                                        }
                                    } else {
                                        handleLaunchIntent(activity)
                                    }
                                } else {
                                    handleLaunchIntent(activity)
                                }
                            } catch (e: Exception) {
                                AppLog.logException("InstallReferrerUtil", e)
                            } finally {
                                //	성공 여부와 관계없이 연결을 종료한다
                                referrerClient.endConnection()
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLog.logException("InstallReferrerUtil", e)
            }

        }

        // GA 의 CampaignTrackingReceiver 를 메인 스레드에서 직접 호출해 리퍼러를 전달
        private fun postReferrerBroadcast(context: Context, referrerUrl: String?) {
            // Nothing is broadcast, so only this receiver instance sees the intent. Its referrer
            // extra carries the full raw referrer string, which may be null.
            Handler(Looper.getMainLooper()).post {
                try {
                    val receiver = CampaignTrackingReceiver()
                    val intent = Intent("com.android.vending.INSTALL_REFERRER")
                    intent.putExtra("referrer", referrerUrl)
                    receiver.onReceive(context, intent)
                } catch (e: java.lang.Exception) {
                    AppLog.logException("InstallReferrerUtil", e)
                }
            }
        }

        /**
         * A launch intent without a data URI opens the web flow with an empty URL. With a data URI
         * the activity is cast to Intro, so callers must pass an Intro in that case, otherwise the
         * cast throws and the error is only logged.
         */
        private fun handleLaunchIntent(activity: Activity) {
            try {
                if (activity.intent.data == null) {
                    IntentUtil.startWebIntent("", activity)
                } else {
                    IntentUtil.handleIntroIntent(activity as Intro)
                }
            } catch (e: Exception) {
                AppLog.logException("InstallReferrerUtil", e)
            }
        }
    }

}
