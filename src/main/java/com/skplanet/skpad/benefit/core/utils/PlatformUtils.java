/*
 * Static wrappers over Android system services that report this process's platform state. They
 * cover whether a service is running, which packages run a service class, the app standby bucket,
 * background restriction, inactivity, power-save mode and battery optimization. One further helper
 * sets up the window for a transparent status bar. The bucket, background-restriction and
 * battery-optimization helpers return a fixed value (-1 or false) on older SDK levels instead of
 * calling the service.
 */
package com.skplanet.skpad.benefit.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PlatformUtils {
    @SuppressWarnings("rawtypes")
    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no limit on how many running services are returned.
        List<ActivityManager.RunningServiceInfo>  list = am.getRunningServices(Integer.MAX_VALUE);
        for(ActivityManager.RunningServiceInfo rs : list) {
            ComponentName componentName = rs.service;
            // Both the package and the fully qualified class name must match, so a service of the
            // same class in another app does not count.
            if(componentName.getPackageName().equals(context.getPackageName()) && componentName.getClassName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static Set<String> getRunningServicePackageSet(Context context, String name) {
        Set<String> packageSet = new HashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo rs : am.getRunningServices(Integer.MAX_VALUE)) {
            ComponentName componentName = rs.service;
            // Unlike isServiceRunning, the package is not checked here. Every package running a
            // service with this class name is collected, and the set drops duplicates.
            if (componentName.getClassName().equals(name)) {
                packageSet.add(componentName.getPackageName());
            }
        }
        return packageSet;
    }

    public static int getAppStandbyBucket(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            return usageStatsManager.getAppStandbyBucket();
        } else {
            // -1 marks that the standby bucket API, which needs API 28, is not available.
            return -1;
        }
    }

    public static boolean isBackgroundRestricted(Context context) {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            result = activityManager.isBackgroundRestricted();
        }
        return result;
    }

    public static boolean isAppInactive(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usageStatsManager.isAppInactive(context.getPackageName());
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }


    public static boolean isInBatteryOptimizations(Context context) {
        boolean result = false;

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Being optimized is the negation of being on the ignore list. Below Android O the
            // result stays false.
            result = !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        return result;
    }

    public static void setStatusBarTransparent(@NonNull Activity activity) {
        // 앱이 추가될 시 statusbar 를 투명설정해야할 경우 해당메서드를 활용할 것
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and FLAG_TRANSLUCENT_STATUS cleared first
        // because the status bar color set below only takes effect when the first flag is set and
        // the second is unset.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //타 레포지터리 혹은 사용자가 전체화면을 투명하게 열어야 하는 경우 직접 값을 변경 할 수 Transparent(status bar)
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
