/*
 * Static helpers that read facts about the host app and its process: version code and name,
 * display label, target SDK, and values from the manifest's application meta-data. The version,
 * target SDK and meta-data readers catch lookup failures and return 0, an empty string, false or
 * null instead of throwing. isAllowedStartForegroundService ties several of them together. It
 * checks the caller's flag, the device SDK level, checkTargetAOS15 and finally isAppInForeground
 * to decide whether a foreground service may be started.
 */
package com.skplanet.skpad.benefit.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.skplanet.lib.SKPAdLog;

import kotlin.text.Regex;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AppUtils {
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            // Any failure, including a missing package, yields 0, so callers cannot tell a failed
            // lookup from a real version code of 0.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is not a string resource. In that case the literal
        // nonLocalizedLabel is used, or an empty string if that is also null.
        return stringId == 0 ? (applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : "") : context.getString(stringId);
    }

    @Nullable
    public static String getAppKeyFromManifest(Context context) {
        String metaDataString = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaDataString = applicationInfo.metaData != null ? applicationInfo.metaData.getString("com.skplanet.APP_KEY") : null;

            // Only values of the form app-pub- followed by digits pass. For "app-pub-12345" the
            // prefix is stripped and "12345" is returned, while "app-pub-" or "app-pub-12a"
            // returns null.
            Regex regex = new Regex("^app-pub-(\\d+)$");
            if (metaDataString != null && regex.matches(metaDataString)) {
                return metaDataString.replaceAll("app-pub-", "");
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException e) {
            SKPAdLog.e("METADATA", e);
        }
        return null;
    }

    public static boolean getMetaDataBooleanFromManifest(Context context, String metaDataName) {
        boolean metaDataBoolean = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, or no meta-data bundle at all, reads as false.
            metaDataBoolean = applicationInfo.metaData != null && applicationInfo.metaData.getBoolean(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            SKPAdLog.e("METADATA", e);
        }
        return metaDataBoolean;
    }

    @Nullable
    public static String getMetaDataStringFromManifest(Context context, String metaDataName) {
        String metaDataString = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object metaDataValue = applicationInfo.metaData != null ? applicationInfo.metaData.get(metaDataName) : null;
            // String.valueOf turns non-string meta-data, such as an integer 42, into "42", so
            // numeric entries are still returned as text.
            metaDataString = metaDataValue != null ? String.valueOf(metaDataValue) : null;
        } catch (PackageManager.NameNotFoundException e) {
            SKPAdLog.e("METADATA", e);
        }

        // An absent or empty value is only logged; the method still returns it, null or empty, to
        // the caller.
        if (TextUtils.isEmpty(metaDataString)) {
            SKPAdLog.e("METADATA", String.format("can not find %s FROM manifest file", metaDataName));
        }

        return metaDataString;
    }

    /**
     * 앱 타겟 버전 확인
     */
    public static int getAppTargetSdkVersion(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo != null ? applicationInfo.targetSdkVersion : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Android 15(API 35, VANILLA_ICE_CREAM) 대상여부 체크
     */
    public static Boolean checkTargetAOS15(Context context) {
        // True when the target SDK is 35 or higher. A failed lookup gives 0, which yields false.
        return getAppTargetSdkVersion(context) < Build.VERSION_CODES.VANILLA_ICE_CREAM ? false : true;
    }

    /**
     * android 15 이상 단말의 FGS 정책으로인한 대응
     * @param allowBackgroundStart  백그라운드 허용으로 실행되는 FGS 여부
     */
    public static boolean isAllowedStartForegroundService(Context context, boolean allowBackgroundStart) {
    	SKPAdLog.d("AppUtils", "isAllowedStartForegroundService() allowBackground:"+allowBackgroundStart);
        // The cheap checks run before the lifecycle query. A background-allowed start, a device
        // below API 35 or an app targeting below 35 each return true before the foreground state
        // is read.
        if(allowBackgroundStart) {
            return true;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return true;
        }

        if(!AppUtils.checkTargetAOS15(context)) {
            return true;
        }

        boolean isForeground = isAppInForeground();
        SKPAdLog.d("AppUtils", "isAllowedStartForegroundService() foreground:"+isForeground);
        return isForeground;
    }

    /**
     * 앱의 현재 상태를 Foreground 확인
     * AOS 15 이상에서는 background 에서 FGS 서비스 실행이 불가능함
     */
    public static boolean isAppInForeground() {
        try {
            // STARTED or RESUMED counts as foreground. If the lifecycle cannot be read, the error
            // is logged and true is returned, so the start is allowed.
            return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        } catch(Exception e) {
            SKPAdLog.e("AppUtils", "Error checking if app is in foreground", e);
            return true;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isTestApp(Context context) {
        // Matches only this exact package name.
        if("com.skplanet.skpad.benefit.sample_benefit".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
