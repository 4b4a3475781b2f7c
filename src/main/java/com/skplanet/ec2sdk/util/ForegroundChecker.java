/*
 * Finds the running process whose name equals the package name and reports whether its importance
 * is exactly foreground. A missing manager, a null list or no match gives false.
 */
package com.skplanet.ec2sdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app's process is the one the user sees. */
public class ForegroundChecker {
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // The first match decides, and a process that is visible but of lower importance
                // counts as false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
