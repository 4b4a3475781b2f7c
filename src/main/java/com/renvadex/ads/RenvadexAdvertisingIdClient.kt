/*
 * Holds the device advertising id as one shared instance. fetchAdvertisingId asks Google Play
 * services off the main thread, keeps the id only when ad tracking is not limited and otherwise
 * uses "DNT", caches an Md5 short hash, writes the id and limit flag to shared preferences, then
 * initializes UserAgentManager. restoreFromPreferences reloads the id from the same keys. The
 * getters never return null or empty: they fall back to "DNT" and hash lazily.
 */
package com.renvadex.ads

import android.content.Context
import com.renvadex.global.util.Md5
import com.renvadex.network.UserAgentManager
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenvadexAdvertisingIdClient private constructor() {
    companion object {
        private var instance: RenvadexAdvertisingIdClient? = null

        @JvmStatic
        fun obtain(): RenvadexAdvertisingIdClient {
            // Created on the first call; later calls return the same instance.
            return instance ?: RenvadexAdvertisingIdClient().apply { instance = this }
        }

        @JvmStatic
        fun getInstance(): RenvadexAdvertisingIdClient = obtain()
    }

    /**
     * Holds "DNT" until restored or fetched.
     */
    private var adId: String? = "DNT"

    private var adIdMd5: String? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, exception -> // 에러 핸들러 안에서 각 코루틴 예외 처리.
        AppLog.e(exception)
    } // 전역 예외 처리

    fun getAdId(): String {
        // Null or empty ids are replaced by "DNT", so the !! below cannot fail.
        if (adId.isNullOrEmpty()) {
            adId = "DNT"
        }

        return adId!!
    }

    fun getAdIdMd5(): String {
        // The hash is computed once and cached, and recomputed only when empty, so
        // fetchAdvertisingId sets it directly whenever it changes adId.
        if (adIdMd5.isNullOrEmpty()) {
            adIdMd5 = Md5.md5Short(getAdId())
        }

        return adIdMd5!!
    }

    fun restoreFromPreferences(context: Context) {
        try {
            // The stored limit flag wins over a stored id, and a missing id key also gives "DNT";
            // read errors are logged and leave adId unchanged.
            if (SharedPreferencesUtil.getBoolean(context, "STRING_ADID_LIMIT", false)) {
                adId = "DNT"
            } else {
                adId = SharedPreferencesUtil.getString(context, "STRING_ADID", "DNT")
            }
        } catch (e: Exception) {
            AppLog.error(javaClass.simpleName, e)
        }
    }

    /**
     * Retrieves the Advertising ID (AdID) and the isLimitAdTrackingEnabled property for the device.
     *
     * This function uses coroutine to asynchronously retrieve the Advertising ID (AdID) and the isLimitAdTrackingEnabled
     * property for the device. It then stores these values in shared preferences.
     */
    fun fetchAdvertisingId(context: Context) {
        // Each call makes a new scope on the Default dispatcher, so the caller returns at once
        // while the lookup continues in the background.
        val scope = CoroutineScope(Dispatchers.Default) // CoroutineScope 객체를 만듦.
        scope.launch(exceptionHandler) {
            try {
                // The Play services lookup blocks, so it runs on IO; any failure turns into a null
                // info instead of an exception.
                val info = withContext(Dispatchers.IO) {
                    runCatching {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    }.getOrNull()
                }
                // A null info counts as limited, so a failed lookup gives "DNT" and stores the
                // limit flag as true.
                val isLimitAdTrackingEnabled = info?.isLimitAdTrackingEnabled ?: true
                adId = when (isLimitAdTrackingEnabled) {
                    // info.id may be null here; getAdId then turns it into "DNT", so a null id is
                    // stored as "DNT" and hashed from "DNT".
                    false -> info?.id
                    else -> "DNT"
                }
                adIdMd5 = Md5.md5Short(getAdId())
                AppLog.d(this@RenvadexAdvertisingIdClient.javaClass.simpleName, "AdvertisingIdClient > adid=${getAdId()}, adidmd5=${getAdIdMd5()}, isLimitAdTrackingEnabled=$isLimitAdTrackingEnabled")

                // Preferences are written only after adId and its hash are set, and
                // UserAgentManager is initialized last, after the new id is in place.
                SharedPreferencesUtil.putString(context, "STRING_ADID", getAdId())
                SharedPreferencesUtil.putBoolean(context, "STRING_ADID_LIMIT", isLimitAdTrackingEnabled)
                UserAgentManager.instance.initialize(context)
            } catch (exception: Exception) {
                AppLog.error("RenvadexAdvertisingIdClient", exception)
            }
        }
    }
}
