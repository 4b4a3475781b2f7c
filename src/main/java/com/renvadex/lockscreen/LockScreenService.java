/*
 * Runs as a started service that watches screen on/off broadcasts and call state, and opens
 * LockScreenActivity when the screen turns off, or turns on with no lock activity present. It does
 * nothing while a call rings or is active, or while LockScreenManager reports suppression.
 * onStartCommand registers the receiver and phone listener and publishes the instance on
 * Mobile11stApplication, and onDestroy undoes the receiver and that reference. The phone listener
 * writes inCall, which the receiver reads, and showLockScreen throttles launches through
 * lastLaunchTime.
 */
package com.renvadex.lockscreen;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvadex.Mobile11stApplication;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.util.AppLog;

import java.util.List;

public class LockScreenService extends Service {

    /**
     * Set true while ringing or off-hook and false for any other call state; while true, screen
     * events start no lock screen.
     */
    boolean  inCall              = false;
    /**
     * Milliseconds of the last activity start; -1 lets the first call pass the 3000 ms throttle.
     */
    long	 lastLaunchTime      = -1;

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                String action = intent.getAction();
                AppLog.debug("LockScreenInstance", intent.getAction());

                // On screen on, an existing lock activity re-exposes its ad and logs access, and a
                // new one is started only when none exists.
                if(Intent.ACTION_SCREEN_ON.equals(action)) {
                    LockScreenManager.getInstance().screenOn = true;
                    if(LockScreenActivity.getInstance() != null)
                    {
                        LockScreenActivity.getInstance().exposeCurrentAd();
                        AccessLogger.getInstance().sendAccessLog(context, "MWPP0301");
                    }

                    if(!inCall && LockScreenActivity.getInstance() == null && !LockScreenManager.getInstance().isSuppressed()) {
                        showLockScreen(context);
                    }
                } else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
                    LockScreenManager.getInstance().screenOn = false;
                    if(!inCall && !LockScreenManager.getInstance().isSuppressed()) {
                        showLockScreen(context);
                    }
                }
            }catch(Exception e) {
                AppLog.error("LockScreenInstance", e);
            }
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state) {
                case TelephonyManager.CALL_STATE_OFFHOOK :
                    inCall = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING :
                    inCall = true;
                    break;
                default :
                    inCall = false;
                    break;
            }
        }
    };

    /**
     * May first record whether the top running activity belongs to this package and is not
     * LockScreenActivity, then starts LockScreenActivity at most once per 3000 ms.
     */
    public void showLockScreen(Context context) {

        if (Mobile11stApplication.needForegroundCheck) {

            // Cleared first so the flag stays false when no task is returned or the top activity
            // matches none of the package's activities; the check runs once per setting of
            // needForegroundCheck.
            Mobile11stApplication.appInForeground = false;

            //최상위 액티비티가 잠금화면이 아닌 앱의 액티비티인지 확인
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(1);

            if (!Info.isEmpty()) {
                ComponentName topActivity = Info.get(0).topActivity;

                PackageInfo pi = null;
                try {
                    pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                    for (ActivityInfo a : pi.activities) {
                        if(!"com.renvadex.lockscreen.LockScreenActivity".equals(topActivity.getClassName())) {
                            if (topActivity.getClassName().equals(a.name)) {
                                Mobile11stApplication.appInForeground = true;
                                break;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    AppLog.error(e);
                }
            }

            Mobile11stApplication.needForegroundCheck = false;
        }

        // Example: after a launch at 10000 ms, a call at 12500 is skipped, while one at 13001
        // launches and moves lastLaunchTime to 13001.
        if(context != null && System.currentTimeMillis() - lastLaunchTime > 3000){
            lastLaunchTime = System.currentTimeMillis();
            AppLog.debug("LockScreenInstance", "Start LockScreenActivity Intent");

            Intent intent = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is needed to start an activity from a service context; with CLEAR_TOP an
            // existing LockScreenActivity is brought forward rather than stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
	public void onCreate() {
    	super.onCreate();
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
            Mobile11stApplication.lockScreenService = this;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.androidhuman.action.isAlive");
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // Registered at runtime because screen on/off broadcasts reach only receivers
            // registered this way.
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            registerReceiver(screenReceiver, intentFilter);

            TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            LockScreenManager.getInstance().onServiceStarted();

        } catch(Exception e) {
        	 AppLog.error("LockScreenInstance", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and every start
        // command repeats the registrations above.
        return Service.START_STICKY;
    }

	@Override
	public void onDestroy() {
		try{
            Mobile11stApplication.lockScreenService = null;

            // unregisterReceiver throws if the receiver was never registered; the catch then logs
            // it and onServiceStopped is not reached.
            if(screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }

            LockScreenManager.getInstance().onServiceStopped();
        } catch(Exception e) {
            AppLog.error("LockScreenInstance", e);
        }
	}

}
