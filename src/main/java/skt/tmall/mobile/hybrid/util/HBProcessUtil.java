/*
 * Helpers that act on the device around the app: a lookup in the installed-application list, a
 * start or stop of a service named by its class, and a one-time read of the battery level. The
 * methods share nothing but the log tag. The service helpers catch exceptions and log them, so a
 * failed start or stop shows only in Trace output.
 */
package skt.tmall.mobile.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import java.util.List;

import skt.tmall.mobile.util.Trace;

/**
 * 프로세스 컨트롤 관련 유틸을 제공하다.
 * 
 */
public class HBProcessUtil {

    private static final String TAG = "11st-HBProcessUtil";
    
    /**
     * 앱 설치 여부를 리턴한다.
     */
    public static boolean isInstallApp(Context cnt, String pkg) {
        PackageManager packagemanager = cnt.getPackageManager();
        List<ApplicationInfo> appList = packagemanager.getInstalledApplications(0);
        ApplicationInfo appInfo = null;
        boolean isInstalled = false;
        
        // Linear scan with an exact, case-sensitive match that stops at the first hit. A null pkg
        // matches nothing and gives false.
        for (int i = 0; i < appList.size() ;i++) {
            appInfo = appList.get(i);
            
            if (appInfo.packageName.equals(pkg)) {
                isInstalled =  true;
                break;
            }
        }
        
        return isInstalled;
    }    
    
    /**
     * service를 stop한다.
     */
    public static void stopSerivce(Activity activity, Class<?> clazz) {    	
        try {
        	Intent intent = new Intent(activity, clazz);
            // stopService returns true only when a running instance was stopped, and that result
            // picks the message. Any exception, such as a SecurityException, is caught and logged.
            if(activity.stopService(intent)) {
                Trace.d(TAG, "stopService: " + clazz.getName() + " is stopped. activity: " + activity.toString());
            } else {
                Trace.d(TAG, "stopService: " + clazz.getName() + " is not running. activity: " + activity.toString());
            }        		
        } catch (Exception e) {
            Trace.e(TAG, "Fail to stopService: " + clazz.getName() + "  activity: " + activity.toString(), e);
        }
    }

    /**
     * service를 start하고 그 결과를 기록한다.
     */
    public static void startSerivce(Activity activity, Class<?> clazz) {    	
        try {
        	Intent intent = new Intent(activity, clazz);
        	// startService returns null when the service cannot be found, which selects the
        	// log message.
        	if(activity.startService(intent) != null) {
                Trace.d(TAG, "startSerivce: " + clazz.getName() + " is started. activity: " + activity.toString());
            } else {
                Trace.d(TAG, "startSerivce: " + clazz.getName() + " is not found. activity: " + activity.toString());
            }     		
        } catch (Exception e) {
            Trace.e(TAG, "Fail to startSerivce: " + clazz.getName() + "  activity: " + activity.toString(), e);
        }
    }    
    
    /**
     * 단말의 배터리 레벨을 가져온다.
     */
    public static int getBatteryLevel(Context context) {
    	IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    	// A null receiver registers nothing; the call returns the last sticky battery broadcast,
    	// so the level is read once and not watched. The method returns -1 when the level extra is
    	// absent, and the raw level is not divided by EXTRA_SCALE.
    	Intent batteryStatus = context.registerReceiver(null, ifilter);

    	int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    	Trace.v(TAG, "getBatteryLevel: " + level + "%");
    	return level;
    }    
}
