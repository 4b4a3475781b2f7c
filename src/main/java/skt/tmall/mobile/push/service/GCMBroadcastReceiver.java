/*
 * Routes incoming push broadcasts to a handler service unless a stored FCM flag is set. On Android
 * O and later the intent goes to PushJobIntentService.enqueue. On older versions, startPushService
 * retargets the intent to PushIntentService and starts it with startWakefulService, which acquires
 * a wake lock for the started service.
 */
package skt.tmall.mobile.push.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.renvadex.util.Logger;
import skt.tmall.mobile.util.PrefsHelper;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
	public void startPushService(Context context, Intent intent)
  {
    try {
      String className = PushIntentService.class.getName();
      String packageName = context.getPackageName();
      intent.setComponent(new ComponentName(packageName, className));

      startWakefulService(context, intent);

      // Marks the ordered broadcast as handled.
      setResultCode(Activity.RESULT_OK);
    } catch ( Exception e ) {
      Logger.error("GCMBroadcastReceiver", e);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Logger.debug("GCMBroadcastReceiver","onReceive(Context, Intent)");
      // When this preference is true, the broadcast is ignored. It defaults to false.
      boolean isFCM = PrefsHelper.getBoolean(context, "BOOLEAN_SETTING_IS_FCM", false);
      if (!isFCM) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          PushJobIntentService.enqueue(context, intent);

        } else {
          startPushService(context, intent);
        }
      }
    } catch ( Exception e ){
      Logger.error("GCMBroadcastReceiver", e);
    }
  }
}
