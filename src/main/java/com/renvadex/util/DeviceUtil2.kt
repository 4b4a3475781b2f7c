/*
 * Derives A/B group numbers and a last-digit flag from the device ID, and returns that ID while
 * reporting to Crashlytics when it is missing. Groups are 1 and 2. getAbGroup checks a cached
 * value and a debug override before bucketing. Both group methods read trailing hex digits of the
 * ID from DeviceIdUtil through parseHexLong.
 */
package com.renvadex.util

import android.content.Context
import android.os.Build
import com.renvadex.easylogin.DeviceIdUtil
import com.renvadex.global.util.CookieReader
import com.google.firebase.crashlytics.FirebaseCrashlytics

object DeviceUtil2
{
    // Returned as-is by getAbGroup whenever it is above zero.
    @JvmField
    var cachedAbGroup = 0

    // Parses with radix 16, so "ff" gives 255; non-hex input throws NumberFormatException.
    @JvmStatic
    fun parseHexLong(hex: String): Long
    {
        return java.lang.Long.parseLong(hex, 16)
    }

    // Levels 100 and 0 map straight to 1 and 2. Otherwise the last two hex chars give 0 to 255;
    // for example "3c" is 60. Divisible by 10, 60 gives 2 at level 90 and 1 at level 10. Being
    // even, it gives 2 at level 50. As a multiple of 4, it gives 1 at level 25 and 2 at any other
    // level. Level 90 and 50 misses fall through to 1.
    @JvmStatic
    fun getAbGroup(context: Context?, bucketLevel: Int): Int
    {
        try
        {
            // 값 세팅되었으면 리턴
            if (cachedAbGroup > 0)
                return cachedAbGroup

            // DEBUG 빌드의 경우 강제 세팅인경우 체크
            if (AppLog.isDebugEnabled)
            {
                // Debug builds may pin the group through the INT_FORCE_AB preference, where 0
                // means not forced.
                val intForceAB = SharedPreferencesUtil.getInt(context, "INT_FORCE_AB", 0)
                if (intForceAB != 0)
                    return intForceAB
            }

            // 100, 0 은 버킷 체크 없이
            if (bucketLevel == 100)
                return 1
            if (bucketLevel == 0)
                return 2

            // 디바이스 아이디 뒤에 2자리 추출
            val deviceId = DeviceIdUtil.getDeviceId(context)
            if (deviceId != null && "" != deviceId && deviceId.length >= 2)
            {
                val length = deviceId.length
                val diviceIdValue = parseHexLong(deviceId.substring(length - 2, length)).toInt()

                // 설정 값에 따라 체크
                when (bucketLevel)
                {
                    90 ->
                    {
                        // 마지막 자리수 0 으로 끝나면 B로 분류
                        if (diviceIdValue % 10 == 0)
                            return 2
                    }
                    50 ->
                    {
                        // 짝수 B
                        if (diviceIdValue % 2 == 0)
                            return 2
                    }
                    25 ->
                    {
                        // 4의 배수면 A, 나머지는 B
                        return if (diviceIdValue % 4 == 0) 1 else 2
                    }
                    10 ->
                    {
                        // 10의 배수면 A, 나머지는 B
                        return if (diviceIdValue % 10 == 0) 1 else 2
                    }
                    else -> return if (diviceIdValue % 4 == 0) 2 else 1
                }
            }
        }
        catch (e : Exception)
        {
            AppLog.logger.logExceptionQuietly(e)
        }
        // Reached for a null, empty or one-character ID, for a caught exception such as a non-hex
        // suffix, or for a level 90 or 50 ID that missed its group 2 rule.
        return 1
    }


    // True only when no TZONE_GROUP cookie is set yet and the ID ends in hex digit 8. One hex
    // digit is 0 to 15, so 8 is the only value whose remainder by 10 is 8. A non-hex last
    // character throws out of this method.
    @JvmStatic
    fun isTzoneEightGroup(context: Context?): Boolean
    {
        // 기 세팅된 그룹이 있는지 확인
        val tzoneGroup: CharSequence? = CookieReader.readCookie("shop.example", "TZONE_GROUP")
        if (tzoneGroup != null && tzoneGroup.isNotEmpty())
            return false

        // 디바이스 아이디 마지막 1자리 추출
        val deviceId = DeviceIdUtil.getDeviceId(context)

        if (deviceId != null && "" != deviceId && deviceId.length >= 2)
        {
            val length = deviceId.length
            val diviceIdValue = parseHexLong(deviceId.substring(length - 1, length)).toInt()
            if (diviceIdValue % 10 == 8)
                return true
        }
        return false
    }

    // Returns DeviceIdUtil's ID when it is non-empty. Otherwise it records a non-fatal Crashlytics
    // exception tagged with device model and SDK level and returns the null or empty value
    // unchanged. If the lookup threw, it returns null.
    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        try {
            val deviceId = DeviceIdUtil.getDeviceId(context)
            if (deviceId != null && "" != deviceId) {
                return deviceId
            }
            val crashlytics = FirebaseCrashlytics.getInstance()
            val exception = Exception("Get device Id Null " + Build.MODEL + Build.VERSION.SDK_INT)
            crashlytics.recordException(exception)
            return deviceId
        } catch (e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
            val crashlytics = FirebaseCrashlytics.getInstance()
            val exception = Exception("Get device Id Exception"  + Build.MODEL + Build.VERSION.SDK_INT)
            crashlytics.recordException(exception)
            return null
        }
    }
}
