/*
 * Builds and caches the app's WebView User-Agent by appending an app segment to the system's
 * default User-Agent. The segment holds device type, app version, store name, screen density,
 * advertising IDs and session IDs. All state lives in the companion object, so every
 * UserAgentManager shares one userAgent, one systemUserAgent and one latch. initialize runs first:
 * it stores the application context and, on first use, reads the system User-Agent on a background
 * executor, caches it in preferences and releases the latch. getUserAgent waits on that latch and
 * rebuilds from a cached or fallback system User-Agent if no value has appeared.
 */
package com.renvadex.network

import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.Mobile11stApplication
import com.renvadex.ads.RenvadexAdvertisingIdClient
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.tracker.SessionTracker
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * App WebView User-Agent.
 */
class UserAgentManager {
    /**
     * Substring check, so a User-Agent that already contains "Mobile Safari" is left unchanged.
     */
    fun appendMobileToken() {
        if (!userAgent.contains("Mobile")) userAgent+=" Mobile"
    }

    /**
     * Initialize.
     */
    fun initialize(context: Context) {
        try {
            // If this throws, the method returns before the latch is released, so a later
            // getUserAgent waits the full timeout.
            appContext = context.applicationContext
        } catch (e: Exception) {
            AppLog.logger.logErrorWithThrowable("UserAgentManager", "Failed to get applicationContext", e)
            return 
        }
        
        // Once a User-Agent exists, it is rebuilt on the caller's thread from the stored
        // systemUserAgent; only the first build is sent to the executor.
        if (userAgent.length > 0) {
            userAgent = buildUserAgentForApp(context)
        } else {
            try {
                // 기본 User-Agent 조회는 별도 Thread에서 수행
                executor.execute {
                    initUserAgent(context)
                }
            } catch (e: Exception) {
                AppLog.logger.logWarningWithThrowable("UserAgentManager", e)
                // Releases the latch when the task cannot be submitted, so getUserAgent does not
                // block for the timeout.
                initLatch.countDown()
            }
        }
    }

    /**
     * Initialize User Agent.
     */
    fun initUserAgent(context: Context) {
        try {
            // Runs on the executor thread. The result is also cached under "CACHED_DEFAULT_UA" for
            // getUserAgent's fallback.
            systemUserAgent = getSystemUserAgent(context)
            userAgent = buildUserAgentForApp(context)
            SharedPreferencesUtil.putString(
                appContext,
                "CACHED_DEFAULT_UA",
                systemUserAgent
            )
        } catch (e: Exception) {
            AppLog.logger.logWarningWithThrowable("UserAgentManager", e)
        } finally {
            // 로딩 완료
            initLatch.countDown()
        }
    }

    /**
     * WebSettings - Get default User Agent.
     */
    fun getSystemUserAgent(context: Context): String {
        val defaultUserAgent = WebSettings.getDefaultUserAgent(context)
        return defaultUserAgent
    }

    /**
     * WebView > User Agent.
     */
    fun getUserAgent(): String {
        try {
            if (userAgent.isEmpty()) {
                // Blocks the calling thread for up to 3 seconds; once the latch has reached zero,
                // await returns at once.
                if (!initLatch.await(3, TimeUnit.SECONDS)) {
                    AppLog.logger.logInfo("UserAgentManager", "initLatch await timed out")
                }
            }
            // 먼저 캐쉬에 User Agent 가 없을 경우 캐쉬 존재 유무에 따라 기본값 지정
            if (userAgent.isNullOrEmpty()) {
                // With no stored context no fallback is built, and the empty userAgent is
                // returned.
                val context = appContext
                if (context != null) {
                    // Fallback order is the system User-Agent cached by an earlier initUserAgent,
                    // then the http.agent property, then a fixed minimal string.
                    var defSysUserAgent = SharedPreferencesUtil.getString(context, "CACHED_DEFAULT_UA", "")
                    // 캐쉬에 User Agent 있는지 유무에 따라 기본값 지정
                    if (defSysUserAgent.isNullOrEmpty()) {
                        AppLog.logger.logInfo("UserAgentManager", "No cached UA, using system fallback")
                        // Fallback: use system property or a hardcoded minimal UA if system returns null
                        defSysUserAgent = System.getProperty("http.agent") ?: "Mozilla/5.0 (Linux; Android)"
                    }

                    systemUserAgent = defSysUserAgent
                    userAgent = buildUserAgentForApp(context)
                    AppLog.logger.logInfo("UserAgentManager", "Thread timed out, using fallback UA")
                }
            }
        } catch (e: Exception) { // InterruptedException
            AppLog.logger.logErrorWithThrowable("UserAgentManager", "Failed to getUserAgent", e)
        }

        return userAgent
    }

    /**
     * WebView User Agent for App.
     */
    fun buildUserAgentForApp(context: Context): String {
        try {
            // A system User-Agent that already carries the app segment and ends with ")" is reused
            // whole instead of getting a second segment.
            if (systemUserAgent!!.contains("CP_RENVADEX") && systemUserAgent!!.endsWith(")")) {
                userAgent = systemUserAgent!!
            } else {
                // DeviceType, OsVersion, StoreName, DipsInch, AdId md5, AdId, CP_Session_Id, CP_Session_Id
                val DeviceType = "01"
                var OsVersion = "1.0.0"
                try {
                    // Keeps "1.0.0" if the package lookup throws, and uses "10.4.5" if versionName
                    // is null.
                    OsVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "10.4.5"
                } catch (e: PackageManager.NameNotFoundException) {
                    AppLog.logger.logErrorWithThrowable("UserAgentManager", "Fail to getVersionName.", e)
                }

                val DipsInch = context.resources?.displayMetrics?.densityDpi?.toString() ?: ""

                // Example: "CP_RENVADEX (01; <version>; playstore; 420; <md5>; <adId>)
                // CP_SESSION_ID (<alt>; <session>)". When touch exploration is on, ";
                // blind_enable" is added inside the first parentheses.
                val strUserAgent: String
                if (Mobile11stApplication.touchExplorationEnabled) { // 사용자에게 화면을 읽어주는중임을 알려줌
                    strUserAgent = String.format("%s (%s; %s; %s; %s; %s; %s; blind_enable) CP_SESSION_ID (%s; %s)",
                        "CP_RENVADEX", DeviceType, OsVersion, storeName, DipsInch, RenvadexAdvertisingIdClient.getInstance().getAdIdMd5(), RenvadexAdvertisingIdClient.getInstance().getAdId(), SessionTracker.getSharedInstance().altSessionId, SessionTracker.getSharedInstance().sessionId
                    )
                } else {
                    strUserAgent = String.format("%s (%s; %s; %s; %s; %s; %s) CP_SESSION_ID (%s; %s)",
                        "CP_RENVADEX", DeviceType, OsVersion, storeName, DipsInch, RenvadexAdvertisingIdClient.getInstance().getAdIdMd5(), RenvadexAdvertisingIdClient.getInstance().getAdId(), SessionTracker.getSharedInstance().altSessionId, SessionTracker.getSharedInstance().sessionId
                    )
                }
                // WebView의 userAgent에서 CP_ELEVENST가 중복 되는 현상 제거
                if (systemUserAgent!!.contains(strUserAgent)) userAgent = systemUserAgent!!
                else userAgent = String.format("%s %s", systemUserAgent, strUserAgent)
                // skpay 인증서 user-agent data
                val skpayCertUserAgent = SKPayPlugin.buildUserAgent(context)
                // Added only when the SKPay token is non-empty and not already present, so
                // repeated builds do not duplicate it.
                if (skpayCertUserAgent.isNullOrEmpty() == false && userAgent.contains(skpayCertUserAgent) == false) userAgent += " $skpayCertUserAgent"
            }

            // Runs on both branches, so a reused system User-Agent also gets the Mobile token.
            appendMobileToken()
        } catch (e: Exception) {
            AppLog.logger.logErrorWithThrowable("UserAgentManager", "Failed to getUserAgentForApp", e)
        }

        AppLog.logger.logInfo("UserAgentManager", "User-Agent is $userAgent")
        return userAgent
    }

    /**
     * 스토어 명칭 변경.
     */
    fun setStoreName(name: String) {
        storeName = name
    }

    /**
     * WebView User Agent for App.
     */
    fun setUserAgentForApp(view: WebView) {
        try {
            // The WebView's current string becomes the base, so a view this method has already
            // updated goes through the reuse checks instead of being extended again.
            systemUserAgent = view.settings.userAgentString
            val context = view.context
            userAgent = buildUserAgentForApp(context)
            view.settings.userAgentString = userAgent
        } catch (e: Exception) {
            AppLog.logger.logErrorWithThrowable("UserAgentManager", "Failed to setUserAgentForApp", e)
        }
    }

    companion object {
        @JvmField
        val instance: UserAgentManager = UserAgentManager()
        // WebView의 userAgent에 CP_RENVADEX 형식으로 정보를 표시
        @Volatile private var userAgent = ""
        // 시스템 기본 User-Agent
        @Volatile private var systemUserAgent = ""

        /**
         * Released only once, by initUserAgent or by a failed submit; after that getUserAgent
         * never waits.
         */
        private val initLatch = CountDownLatch(1)
        private val executor = Executors.newSingleThreadExecutor()

        private var storeName = "playstore"

        private var appContext: Context? = null
    }
}
