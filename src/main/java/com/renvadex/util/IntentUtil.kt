package com.renvadex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renvadex.ViewIds
import com.renvadex.activity.PaymentActivity
import com.renvadex.contact.ContactDialogs
import com.renvadex.data.DataManager
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.game.manager.GameMissionManager
import com.renvadex.global.util.Md5
import com.renvadex.hybrid.components.impl.BrowserComponent
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.push.PushApi
import com.renvadex.push.domain.PushContentsData
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.PushSettingActivity
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLogger
import com.cysanix.abtest.AbTestManager
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the companion is used; the class declares no members of its own.
 */
abstract class IntentUtil {

    /**
     * The fields below are process-wide mutable state shared by every Intro intent that passes
     * through here.
     */
    companion object {
        /**
         * At most one browser component is kept; startWebIntent and checkIntentDeferredUrl destroy
         * the current one before replacing or dropping it.
         */
        var mBridgeComponent: BrowserComponent? = null

        /**
         * Replaced for each deep link in checkIntentUrl and extended by checkIntentDeferredUrl;
         * setPageView sends it as the page data, so it has to be filled before setPageView runs.
         */
        var deferredData: JSONObject = JSONObject()

        /**
         * Reset at the start of every checkIntentUrl and then set to "type: intent, url: ..." or
         * "type: browser, url: ..." by the route that handles the link.
         */
        @JvmField var routeInfo = ""

        /** Intro's deep-link, push, ad and game extras of the current intent. */
        @JvmStatic fun processIntent(intro: Intro) = checkIntentUrl(intro)
        /**
         * Both aliases run the full checkIntentUrl sequence.
         */
        @JvmStatic fun handleIntroIntent(intro: Intro) = checkIntentUrl(intro)
        /**
         * Alias of clearPushState.
         */
        @JvmStatic fun clearPendingIntent(context: Context) = clearPushState(context)

        /** Whether the activity was started from outside the app (a link or a push) and has not handled it yet. */
        @JvmStatic fun isExternalLaunch(activity: Activity) = activity.intent?.data != null || activity.intent?.getStringExtra("start_option") != null

        var msgType: String? = null
        var msgId: String? = null
        var xsiteCode: String? = null

        fun checkIntentAds(activity: Activity) {
            // Ad extras: start_option is checked first, and the URL extra is read only after it
            // passes.
            AppLog.debug("IntentUtil", "checkIntentAds")
            if ("" != activity.intent.getStringExtra("start_option")) {
                return
            }
            // The extra is removed before the URL check, so a rejected URL is not tried again on a
            // later call.
            activity.intent.removeExtra("start_option")
            val url = activity.intent.getStringExtra("URL")
            if (url != null) {
                // Only whitelisted URLs open; any other URL is dropped without a message.
                if (UrlWhitelist.isAllowedUrl(url)) {
                    HbComponentManager.getInstance().openAppLink(url)
                    return
                }
            }
        }

        fun checkIntentPush(activity: Activity) {
            AppLog.debug("IntentUtil", "checkIntentPush")
            // The extras are read before the start_option check; a missing appXsiteCd becomes "".
            val msgID = activity.intent.getStringExtra("msgID")
            val msgTypeF = activity.intent.getStringExtra("msgType")
            val currentTestId = activity.intent.getStringExtra("testId")
            val xsiteCodeF = activity.intent.getStringExtra("appXsiteCd") ?: ""
            // Runs only for start_option "push"; removing the extra on the next lines makes the
            // push handled once.
            if ("push" == activity.intent.getStringExtra("start_option")) {
                // Intro.instance!! throws when no Intro instance exists; checkIntentUrl and
                // checkIntentDeferredUrl rely on it in the same way.
                Intro.instance!!.lastResumeTime = -1L
                AppLog.debug("IntentUtil", "Must load push detail url.")
                activity.intent.removeExtra("start_option")
                val pushContentsData =
                    activity.intent.getParcelableExtra<PushContentsData>("pushContentsData")
                // Pushes that PushContentsData classifies this way, and large-number pushes
                // flagged as talk toasts, open in TalkManager and skip the URL routing and all
                // tracking below.
                if (msgTypeF != null && PushContentsData.isSpecialCode(msgTypeF)) {
                    TalkManager.openPushDetail(pushContentsData)
                    return
                } else if (PushContentsData.isLargeNumber(msgTypeF)) {
                    if (pushContentsData?.isTalkToast == true) {
                        TalkManager.openPushDetail(pushContentsData)
                        return
                    }
                }
                // Without pushContentsData the URL is null, and the only effect left is the debug
                // log.
                val url: String?
                val title: String?
                val openPushLogUrl: String?
                if (pushContentsData != null) {
                    url = pushContentsData.detailUrl
                    title = pushContentsData.notiTitle
                    openPushLogUrl = pushContentsData.openPushLogUrl
                } else {
                    title = ""
                    openPushLogUrl = null
                    url = null
                }
                if (url == null || url.length == 0) {
                    AppLog.debug("IntentUtil", "push detail url null or empty")
                } else {
                    // The open-push log URL is requested before anything opens;
                    // XsiteRefreshCallback clears cookies whether the call succeeds or fails.
                    if (openPushLogUrl != null && openPushLogUrl.length != 0) {
                        ApiCalls.startCall(openPushLogUrl, -1, true, XsiteRefreshCallback())
                    }
                    try {
                        // The analytics fields are set before trackPushLink and cacheStamp, which
                        // receive this analytics object.
                        TrackerManager.getInstance().analytics.loginId = ""
                        TrackerManager.getInstance().analytics.category = title
                        // The experiment is set only for a non-empty testId; custom dimension 25
                        // gets delayPushHour as text, "0" when the extra is absent.
                        if (currentTestId != null && "" != currentTestId) {
                            Log20Tracker.setExperimentName(currentTestId)
                            TrackerManager.getInstance().analytics.pageName = currentTestId
                            Log20Tracker.putCustomDimension(
                                25,
                                activity.intent.getIntExtra("delayPushHour", 0).toString()
                            )
                            AbTestManager.resolveGroup(currentTestId, true)
                        }
                        // Logs the push click under /app_push; trackPushLink packs xsiteCode and
                        // msgID into its JSON payload.
                        TrackingLogger.trackPushLink(
                            "/app_push",
                            "click.app_push.view",
                            url,
                            xsiteCodeF,
                            msgID
                        )
                        // The screen name and the cached stamp use the normalized form of the URL,
                        // not the raw one.
                        val encodedUrl = Log20Tracker.normalizeUrl(url)
                        TrackerManager.getInstance().analytics.screenName = encodedUrl
                        Log20Tracker.cacheStamp(encodedUrl, TrackerManager.getInstance().analytics)
                    } catch (e: Exception) {
                        AppLog.logException("IntentUtil", e)
                    }
                    // Outside the try, so the link still opens when tracking throws.
                    HbComponentManager.getInstance().openAppLink(url)
                    try {
                        // The push referrer is sent after the link has been asked to open, in its
                        // own try.
                        Log20Tracker.sendPushReferrer(url, msgTypeF, title, msgID)
                    } catch (e: Exception) {
                        AppLog.logException("IntentUtil", e)
                    }
                    if (url.startsWith("app://")) {
                        msgType = msgTypeF
                        msgId = msgID
                        xsiteCode = xsiteCodeF
                    }
                }
            }
        }

        @JvmStatic
        fun hasGameExtras(activity: Activity): Boolean {
            val gameMissionUrl = activity.intent.getStringExtra("URL_GAME_MISSION")
            val schemeUrl = activity.intent.getStringExtra("GO_URL_SCHEME")
            return if (gameMissionUrl != null && gameMissionUrl.length != 0
                || schemeUrl != null && schemeUrl.length != 0
            ) true else false
        }

        fun checkIntentGameOption(activity: Activity) {
            try {
                val gameMissionUrl = activity.intent.getStringExtra("URL_GAME_MISSION")
                val schemeUrl = activity.intent.getStringExtra("GO_URL_SCHEME")
                val forwardUrl = activity.intent.getStringExtra("FORWARD_URL")
                // Priority is mission, then scheme, then forward URL; only the first present one
                // runs and only its extra is removed, so the others stay for a later call.
                if (gameMissionUrl != null && gameMissionUrl.length != 0) {
                    activity.intent.removeExtra("URL_GAME_MISSION")
                    GameMissionManager.get().startMission(activity, gameMissionUrl)
                } else if (schemeUrl != null && schemeUrl.length != 0) {
                    activity.intent.removeExtra("GO_URL_SCHEME")
                    // requireInstance may give null, in which case the scheme extra is consumed
                    // without any handling.
                    RenvadexGameManager.requireInstance()?.handleSchemeUrl(activity, schemeUrl)
                } else if (forwardUrl != null && forwardUrl.length != 0 && UrlWhitelist.isAllowedUrl(forwardUrl)) {
                    activity.intent.removeExtra("FORWARD_URL")
                    HbComponentManager.getInstance().openUrl(forwardUrl)
                }
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
        }

        fun checkIntentContact() {
            try {
                // A contact view that is showing is removed before a deep link opens over it.
                if (ContactDialogs.isShowing()) {
                    ContactDialogs.removeContactView(true)
                }
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
        }

        fun getAdChannelSource(activity: Activity): String {
            // An absent or empty extra becomes "unknown".
            var adChannelSource = activity.intent.getStringExtra("ad_channel_source") ?: ""
            try {
                if (adChannelSource.length == 0) adChannelSource =
                    "unknown"
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
            return adChannelSource
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun checkIntentUrl(intro: Intro) {
            // Order matters: the Intro handlers and the push, ad and game checks all run on the
            // same intent before the data URI is looked at, and each removes what it handles.
            intro.handleFccData()
            intro.handlePaymentUrl()
            intro.handleSearchIntent()
            checkIntentPush(intro)
            intro.handleCommandIntent()
            checkIntentAds(intro)
            checkIntentGameOption(intro)
            // Cleared so a run without a deep link leaves no route from an earlier one.
            routeInfo = ""
            // No data, no native container, or a launch from recents
            // (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) stops here, so an old link is not replayed;
            // these returns also skip the lastResumeTime update at the end.
            if (intro.intent.data == null) return
            if (intro.findViewById<View?>(ViewIds.nativeContainer) == null) return
            if ((intro.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
            val url = intro.intent.data.toString()
            // A payment link clears the intent data and is passed on, with the same URI, to
            // PaymentActivity.
            if (isPaymentUrl(url)) {
                intro.intent.data = null
                val paymentIntent = Intent(intro, PaymentActivity::class.java)
                paymentIntent.data = Uri.parse(url)
                intro.startActivity(paymentIntent)
                return
            }
            val isWebUrl = !url.startsWith("renvadex://") && !url.startsWith("") && !url.startsWith("")
            if (!isWebUrl) {
                // Clearing the data makes the link one-shot for this intent.
                routeInfo = "type: intent, url: $url"
                intro.intent.data = null
                val uri = Uri.parse(url)
                val goUrl: String =
                    if (url.startsWith("renvadex://")) uri.getQueryParameter("url") ?: "" else uri.getQueryParameter(
                        "goUrl"
                    ) ?: ""
                // A fresh object for each link; the deferred fields start empty until
                // checkIntentDeferredUrl fills them.
                deferredData = JSONObject()
                deferredData.put("url", url)
                deferredData.put("goUrl", goUrl)
                deferredData.put("xsite", uri.getQueryParameter("XSITE") ?: "")
                deferredData.put("deferredGoUrl", "")
                deferredData.put("deferredXsite", "")
                // With a target, the contact view closes and the page view is logged before
                // verification; without one, the URL goes to startWebIntent.
                if (goUrl.length != 0) {
                    checkIntentContact()
                    setPageView()
                    verifyDeeplink(intro, url, goUrl, uri.getQueryParameter("domain"), uri.getQueryParameter(""))
                } else {
                    startWebIntent(url, intro)
                }
            } else if (url.startsWith("http")) {
                intro.intent.data = null
                openUrlWithTracking(intro, url, getAdChannelSource(intro))
            } else if (url.startsWith("renvadex://settingNotification")) {
                intro.intent.data = null
                val pushSettingIntent = Intent(
                    Intro.instance,
                    PushSettingActivity::class.java
                )
                pushSettingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pushSettingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intro.startActivity(pushSettingIntent)
            }
            // Reached by every path that did not return early.
            Intro.instance!!.lastResumeTime = -1L
        }

        fun isPaymentUrl(url: String): Boolean {
            return !DataManager.getInstance()
                .isLoggedIn() && (url.startsWith("renvadex://ISP") || url.startsWith("renvadex://MPI") ||
                    url.startsWith("renvadex://CMD") ||
                    url.startsWith("renvadex://RBT"))
        }

        /**
         * Logs page_show of /app_check with deferredData as the payload; a failure is only logged.
         */
        fun setPageView() {
            try {
                TrackingLogger.trackPage("app_check", "/app_check", "page_show", deferredData)
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
        }

        fun openUrlWithTracking(activity: Activity, url: String, adChannelSource: String) {
            // The parameter is copied so it can be replaced later by the XSITE request URL.
            var url = url
            var host: String? = null
            try {
                val uri = Uri.parse(url)
                try {
                    val utmSource = uri.getQueryParameter("utm_source")
                    val utmMedium = uri.getQueryParameter("utm_medium")
                    // displayUrl is the link's target, used below both for product detection and
                    // as the screen name.
                    val displayUrl: String =
                        if (url.startsWith("renvadex://")) uri.getQueryParameter("url") ?: "" else if (url.startsWith(
                                ""
                            ) || url.startsWith("")
                        ) uri.getQueryParameter("goUrl") ?: "" else url
                    // Example: utm_source "mail" and utm_medium "push" give "mail/push"; with no
                    // utm_medium the category becomes "mail/null".
                    if (utmSource != null) TrackerManager.getInstance().analytics.category =
                        "$utmSource/$utmMedium"
                    // A product link sends a page view immediately; currentTestId falls back to
                    // UrlRouter.extractProductNo when the query lookup gives null.
                    if (UrlRouter.isProductUrl(displayUrl)) {
                        TrackerManager.getInstance().analytics.dimension = ""
                        var currentTestId = Uri.parse(displayUrl).getQueryParameter("")
                        if (currentTestId == null) currentTestId =
                            UrlRouter.extractProductNo(displayUrl)
                        TrackerManager.getInstance().sendPage(
                            currentTestId,
                            TrackerManager.getInstance().analytics.lastAction
                        )
                    } else {
                        TrackerManager.getInstance().analytics.loginId =
                            if (!url.startsWith("") && !url.startsWith("")) "" else ""
                        // Any other link only records its normalized target as the screen name and
                        // caches the stamp.
                        val encodedUrl = Log20Tracker.normalizeUrl(displayUrl)
                        TrackerManager.getInstance().analytics.screenName = encodedUrl
                        Log20Tracker.cacheStamp(encodedUrl, TrackerManager.getInstance().analytics)
                    }
                } catch (e: Exception) {
                    AppLog.logException("IntentUtil", e)
                }
                try {
                    // The referrer host is kept only when the referrer has a scheme.
                    val referrer = activity.referrer
                    if (referrer != null && referrer.scheme != null) {
                        host = referrer.host
                    }
                    // utm_source takes precedence: a campaign referrer is sent with the original
                    // URL even when a web or app referrer exists.
                    if (uri.getQueryParameter("utm_source") != null) {
                        Log20Tracker.sendCampaignReferrer(url, host, adChannelSource)
                    } else if (referrer != null && referrer.scheme != null && (referrer.scheme!!
                            .startsWith("http") || referrer.scheme!!.startsWith("android-app"))
                    ) {
                        // For an android-app referrer the host passed on is activity.packageName
                        // rather than the referrer's own host.
                        var referrerHost = referrer.host
                        if (referrer.scheme!!.startsWith("android-app")) {
                            referrerHost = activity.packageName
                        }
                        var landingUrl: String? = url
                        if (url.startsWith("renvadex://loadurl")) {
                            landingUrl = uri.getQueryParameter("url")
                        } else if (url.startsWith("") || url.startsWith("")) {
                            landingUrl = uri.getQueryParameter("goUrl") ?: url
                        }
                        // Besides the landing URL, referrer host and channel, every argument is a
                        // fixed value.
                        Log20Tracker.sendReferrer(
                            landingUrl,
                            "unknown_web",
                            "unknown",
                            "",
                            referrerHost,
                            "unknown",
                            null,
                            "unknown",
                            adChannelSource
                        )
                    } else {
                        // With neither utm nor a web or app referrer, a campaign referrer is still
                        // sent, with host possibly null.
                        Log20Tracker.sendCampaignReferrer(url, host, adChannelSource)
                    }
                } catch (e: Exception) {
                    AppLog.logException("IntentUtil", e)
                }
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
            // Opening is its own stage and runs even when both tracking stages failed.
            try {
                val parsed = Uri.parse(url)
                // With XSITE present the link is not opened here: url becomes the XSITE value
                // (plus "&addValues=" and the URL-encoded addValues, e.g. "a b" becomes "a+b"),
                // and UrlRedirectCallback opens the target after that request answers.
                if (parsed.getQueryParameter("XSITE") != null) {
                    url = "" + parsed.getQueryParameter("XSITE")
                    if (parsed.getQueryParameter("addValues") != null) {
                        url = (url + "&addValues="
                                + URLEncoder.encode(parsed.getQueryParameter("addValues"), "utf-8"))
                    }
                    AppLog.debug("IntentUtil", "generateXsite url=$url")
                    ApiCalls.startCall(url, 1, true, UrlRedirectCallback(parsed))
                } else {
                    val targetUrl: String? =
                        if (url.startsWith("renvadex://")) parsed.getQueryParameter("url") else if (url.startsWith(
                                ""
                            ) || url.startsWith("")
                        ) parsed.getQueryParameter("goUrl") else url
                    // Without XSITE the target opens at once; targetUrl may be null when the
                    // expected parameter is missing.
                    HbComponentManager.getInstance().openAppLink(targetUrl)
                }
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
        }

        // With the deeplink check on, a link whose checksum does not match opens only for an allowed domain or target.
        fun verifyDeeplink(
            activity: Activity,
            originalUrl: String,
            targetUrl: String,
            domainParamFound: String?,
            domainParamGoUrl: String?
        ) {
            // The checksum is the MD5 hex of "DEEPLINK_CRC" followed by the target, compared with
            // domainParamGoUrl; a missing parameter (null) never matches. With the check off,
            // every link passes.
            if (DataManager.getInstance().isDeeplinkCheckEnabled &&
                Md5.md5Hex("DEEPLINK_CRC$targetUrl") != domainParamGoUrl
            ) {
                if (!UrlWhitelist.isAllowedUrl(domainParamFound) && !UrlWhitelist.isAllowedUrl(
                        targetUrl
                    )
                ) {
                    // A rejected link returns with the intent data still set, and nothing opens.
                    return
                }
            }
            // An accepted link clears the data so it is handled once, then opens with tracking.
            activity.intent.data = null
            openUrlWithTracking(activity, originalUrl, getAdChannelSource(activity))
        }

        @JvmStatic
        fun checkIntentDeferredUrl(resultJson: String) {
            try {
                // Any live browser component is destroyed and released before the result is used.
                if (mBridgeComponent != null) {
                    mBridgeComponent!!.destroy()
                    mBridgeComponent = null
                }
                // Invalid JSON throws into the catch below, which still logs the page view.
                val obj = JSONObject(resultJson)
                val url = obj.optString("url")
                val type = obj.optString("type")
                // Absent keys add "" here, so deferredData always has these three entries after a
                // successful parse.
                deferredData.put("deferredUrl", url)
                deferredData.put("deferredType", type)
                deferredData.put("fingerPrint", obj.optString("fingerprint"))
                if (url.length > 0) {
                    routeInfo = "type: browser, url: $url"
                    var goUrl: String?
                    val uri = Uri.parse(url)
                    goUrl = if (url.startsWith("renvadex://")) uri.getQueryParameter("url") else uri.getQueryParameter(
                        "goUrl"
                    )
                    // Only with a target are the deferred fields filled and the link verified; the
                    // return keeps setPageView from being logged a second time.
                    if (goUrl != null) {
                        deferredData.put("deferredGoUrl", goUrl)
                        deferredData.put("deferredXsite", uri.getQueryParameter("XSITE") ?: "")
                        checkIntentContact()
                        setPageView()
                        verifyDeeplink(
                            Intro.instance!!,
                            url,
                            goUrl,
                            uri.getQueryParameter("domain"),
                            uri.getQueryParameter("")
                        )
                        return
                    }
                }
                // With no URL or no target, the page view is still logged once.
                setPageView()
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
                // Logged from the catch as well, so every call ends with exactly one page view.
                setPageView()
            }
        }

        fun startWebIntent(url: String, activity: Activity) {
            try {
                // Any earlier component is destroyed before a new one replaces it, so only one is
                // live at a time.
                if (mBridgeComponent != null) {
                    mBridgeComponent?.destroy()
                    mBridgeComponent = null
                }
                // The new component is kept in mBridgeComponent, where checkIntentDeferredUrl
                // destroys it.
                mBridgeComponent = BrowserComponent(activity)
                mBridgeComponent?.openBrowserWithOption(activity, false)
                if (!url.startsWith("")) {
                    url.length
                }
                mBridgeComponent?.loadUrl("")
            } catch (e: Exception) {
                AppLog.logException("IntentUtil", e)
            }
        }

        // Sends the open log of a push that was opened through an app:// link, then forgets it.
        @JvmStatic
        fun clearPushState(context: Context) {
            // The open log is sent only when a push was kept; a missing msgId or xsiteCode is sent
            // as "".
            val type = msgType
            if (type != null) {
                PushApi().sendPushOpenLog(
                    context,
                    type,
                    msgId ?: "",
                    xsiteCode ?: ""
                )
            }
            // Cleared in every case, so each push's open log is sent at most once.
            msgType = null
            msgId = null
            xsiteCode = null
        }

        private class XsiteRefreshCallback : Callback<String> {
            /**
             * Cookies are cleared on success and on failure; success also logs the current xsite
             * values.
             */
            override fun onResponse(call: Call<String>, response: Response<String>) {
                LockScreenInstance.getInstance().clearCookies()
                AppLog.debug(
                    "IntentUtil",
                    ("XSITE:" + LockScreenInstance.getInstance().getXsite()
                            + ", XSITE_REF:" + LockScreenInstance.getInstance().getXsiteRef()
                            + ", XSITE_DETAIL:" + LockScreenInstance.getInstance().getXsiteDetail())
                )
            }

            /**
             * A failure only clears cookies.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                LockScreenInstance.getInstance().clearCookies()
            }
        }

        /**
         * Holds the parsed deep link so the target can be opened once the XSITE request completes.
         */
        private class UrlRedirectCallback(
            private val uri: Uri
        ) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                LockScreenInstance.getInstance().clearCookies()
                // Intro.instance!! throws when no Intro instance exists; the refresh runs only
                // when its background task has finished.
                if (Intro.instance!!.backgroundTaskDone) {
                    HbComponentManager.getInstance()
                        .refreshAfterResume()
                }
                // The url parameter takes precedence; goUrl is used only when url is absent.
                if (uri.getQueryParameter("url") != null) {
                    HbComponentManager.getInstance().openAppLink(uri.getQueryParameter("url"))
                } else {
                    HbComponentManager.getInstance().openAppLink(uri.getQueryParameter("goUrl"))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                LockScreenInstance.getInstance().clearCookies()
                // On failure only the url parameter is tried, without the goUrl fallback.
                HbComponentManager.getInstance().openAppLink(uri.getQueryParameter("url"))
            }
        }
    }
}
