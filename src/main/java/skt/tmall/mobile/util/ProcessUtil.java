/*
 * Reports whether the app's process is in the foreground by scanning the running processes that
 * ActivityManager returns.
 */
package skt.tmall.mobile.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {
	public static boolean isForeground(Context c) {
        String packageName = c.getApplicationContext().getPackageName();
        
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> proceses = am.getRunningAppProcesses();

        boolean foreground = false;

        for (ActivityManager.RunningAppProcessInfo process : proceses) {
            // A match needs both foreground importance and a process name equal to the package
            // name, so only the process named after the package counts.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(process.processName)) {
                foreground = true;
                break;
            }
        }
        return foreground;
    }
}
