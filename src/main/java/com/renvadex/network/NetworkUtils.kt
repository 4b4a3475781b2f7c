/*
 * Reports the device's connection state through static helpers that read the active NetworkInfo
 * from ConnectivityManager, or the operator name from TelephonyManager. Both system services are
 * fetched through the shared instance's getConnectivityManager and getTelephonyManager, which
 * return null instead of throwing when the service is missing or of another type. Each static
 * helper except isFastNetworkType catches RuntimeException, logs it quietly and returns a fixed
 * fallback, so callers get "not_connected", null, "" or false rather than an exception. Mobile
 * subtypes are classified twice and independently: getNetworkType labels a generation, while
 * isFastNetworkType decides speed.
 */
package com.renvadex.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.renvadex.util.AppLog
import java.util.Locale

/**
 * 네트워크 타입 함수들만 모아놨다.
 *
 */
class NetworkUtils {
    companion object {
        /**
         * Shared object used only to reach the two service getters; NetworkUtils itself holds no
         * state.
         */
        @JvmField
        val instance = NetworkUtils()

        @JvmStatic
        fun getNetworkType(context: Context): String {
            // Yields "WIFI", a generation label for mobile, or "?" for any other connected type.
            // It yields "not_connected" when the service is missing, no network is active, the
            // network is not connected, or a RuntimeException occurs.
            return try {
                instance.getConnectivityManager(context)?.let {
                    it.activeNetworkInfo?.let { info ->
                        if (info.isConnected) {
                            when (info.type) {
                                ConnectivityManager.TYPE_WIFI -> "WIFI"
                                ConnectivityManager.TYPE_MOBILE -> {
                                    // Subtypes are grouped by generation. A subtype not listed
                                    // here is reported with its raw number, so a subtype of 20
                                    // yields "NetworkType:20".
                                    when (info.subtype) {
                                        TelephonyManager.NETWORK_TYPE_1xRTT,
                                        TelephonyManager.NETWORK_TYPE_CDMA,
                                        TelephonyManager.NETWORK_TYPE_EDGE,
                                        TelephonyManager.NETWORK_TYPE_GPRS,
                                        TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                                        TelephonyManager.NETWORK_TYPE_EHRPD,
                                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                                        TelephonyManager.NETWORK_TYPE_HSDPA,
                                        TelephonyManager.NETWORK_TYPE_HSPA,
                                        TelephonyManager.NETWORK_TYPE_HSPAP,
                                        TelephonyManager.NETWORK_TYPE_HSUPA,
                                        TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
                                        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                                        // Matched before the else branch, so this subtype gives
                                        // "unknown" rather than a "NetworkType:" string.
                                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
                                        else -> "NetworkType:" + info.subtype
                                    }
                                }
                                else -> "?"
                            }
                        } else "not_connected"
                    } ?: "not_connected"
                } ?: "not_connected"
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                "not_connected"
            }
        }

        @JvmStatic
        fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
            // A null context is accepted here and gives null, while the other helpers take a
            // non-null Context.
            if(context == null) return null
            return try {
                // Null when the service is unavailable or no network is active. An active network
                // may still be connecting, so callers check isConnected themselves.
                instance.getConnectivityManager(context)?.activeNetworkInfo
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                null
            }
        }

        @JvmStatic
        fun getOperatorName(context: Context): String {
            return try {
                // Empty string when the telephony service is unavailable or the operator name is
                // null.
                instance.getTelephonyManager(context)?.networkOperatorName ?: ""
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                ""
            }
        }

        @JvmStatic
        fun isFastMobileConnected(context: Context): Boolean {
            return try {
                // Goes through getActiveNetworkInfo, so a missing service gives null and the
                // result is false.
                val info = getActiveNetworkInfo(context)
                // A connected Wi-Fi network also returns true here, because isFastNetworkType
                // accepts TYPE_WIFI.
                info != null && info.isConnected && isFastNetworkType(info.type, info.subtype)
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                false
            }
        }

        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            return try {
                // run makes the NetworkInfo the receiver; a null info skips the block and the
                // elvis turns it into false.
                getActiveNetworkInfo(context)?.run {
                    isConnected && type == ConnectivityManager.TYPE_WIFI
                } ?: false
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                false
            }
        }

        @JvmStatic
        fun isFastNetworkType(networkType: Int, subtype: Int): Boolean {
            // Pure lookup with no system calls. Wi-Fi is always fast; for mobile, UMTS, the EVDO
            // and HSPA families, eHRPD and LTE are fast. Every other type or unlisted subtype is
            // slow, so (TYPE_MOBILE, NETWORK_TYPE_EDGE) gives false and (TYPE_MOBILE,
            // NETWORK_TYPE_HSPAP) gives true.
            return when (networkType) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> when (subtype) {
                    TelephonyManager.NETWORK_TYPE_UNKNOWN -> false
                    TelephonyManager.NETWORK_TYPE_GPRS -> false
                    TelephonyManager.NETWORK_TYPE_EDGE -> false
                    TelephonyManager.NETWORK_TYPE_UMTS -> true
                    TelephonyManager.NETWORK_TYPE_CDMA -> false
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> true
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> true
                    TelephonyManager.NETWORK_TYPE_1xRTT -> false
                    TelephonyManager.NETWORK_TYPE_HSDPA -> true
                    TelephonyManager.NETWORK_TYPE_HSUPA -> true
                    TelephonyManager.NETWORK_TYPE_HSPA -> true
                    TelephonyManager.NETWORK_TYPE_IDEN -> false
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> true
                    TelephonyManager.NETWORK_TYPE_LTE -> true
                    TelephonyManager.NETWORK_TYPE_EHRPD -> true
                    TelephonyManager.NETWORK_TYPE_HSPAP -> true
                    else -> false
                }
                else -> false
            }
        }


        @JvmStatic
        fun isNetworkConnectingOrConnected(context: Context): Boolean {
            return try {
                // Unlike the other checks, this one also counts a network that is still
                // connecting, so it can return true before isConnected does.
                val activeNetworkInfo = instance.getConnectivityManager(context)?.activeNetworkInfo
                null != activeNetworkInfo && activeNetworkInfo.isConnectedOrConnecting
            } catch (e: RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                false
            }
        }

        @JvmStatic
        fun isSktOperator(context: Context): Boolean {
            return try {
                // Lowercases the operator name with Locale.KOREAN and then searches for "skt", so
                // "SKT" in any letter case matches. A missing service or a null name gives false.
                instance.getTelephonyManager(context)?.networkOperatorName?.lowercase(Locale.KOREAN)?.contains("skt") ?: false
            } catch (e:RuntimeException) {
                AppLog.logger.logExceptionQuietly(e)
                false
            }
        }

    }

    /**
     * Returns null when getSystemService throws or returns something that is not a
     * ConnectivityManager; the is check also performs the smart cast.
     */
    fun getConnectivityManager(context: Context): ConnectivityManager? {
        return try {
            val connectivityManagerService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connectivityManagerService is ConnectivityManager) connectivityManagerService else null
        } catch (e: RuntimeException) {
            AppLog.logger.logExceptionQuietly(e)
            null
        }
    }

    /**
     * Same pattern for TelephonyManager; callers treat null as having no operator information.
     */
    fun getTelephonyManager(context: Context): TelephonyManager? {
        return try {
            val telephonyManagerService = context.getSystemService(Context.TELEPHONY_SERVICE)
            if (telephonyManagerService is TelephonyManager) telephonyManagerService else null
        } catch (e: RuntimeException) {
            AppLog.logger.logExceptionQuietly(e)
            null
        }
    }
}
