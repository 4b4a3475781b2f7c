/*
 * Routes debug log calls to logcat and to a file log, behind one switch. The switch is either
 * forced on by the app or worked out from marker files on external storage. Each d/e/i/v/w
 * overload first asks isLogOut, which caches its answer and re-reads storage only after the
 * recheck interval, so a marker that is added or removed takes effect late. Calling init first
 * lets each recheck also re-initialise FileLog. Debug notifications and memory statistics go
 * through the same switch.
 */
package com.skplanet.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class C3Log {

	/**
	 * When true, isLogOut returns true at once, without touching storage or the cached result.
	 */
	private static boolean forceLog = false;
	/**
	 * Cached result of the last marker check, returned unchanged until the recheck interval has
	 * passed.
	 */
	private static boolean logOut = false;
	/**
	 * Starts at 0, so the first isLogOut call always performs the storage check.
	 */
	private static long lastLogCheckTime = 0;

	public static void init(Context context) {
		// A null context is ignored, and any context stored by an earlier call is kept.
		if (context == null) {
			return;
		}
		appContext = context;
		FileLog.init(context);
	}
	/**
	 * Kept so that isLogOut can re-initialise FileLog on each recheck; it stays null until init
	 * gets a non-null context.
	 */
	private static Context appContext = null;

	public static void forceLogEnabled(boolean enabled) {
		forceLog = enabled;
	}

	public static void stat(String... params) {
		// Joins the parts with ":" between them, so ("a", "b", "c") gives "a:b:c" and no parts
		// gives an empty message. The string is built even when logging is off.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			sb.append(params[i]);
			sb.append(i < params.length - 1? ":": "");
		}

		if (!isLogOut()) {
			return;
		}

		d("stat", sb.toString());

	}

	public static void d(String TAG, String subTAG, String message) {
		// The overloads with a subTAG use "TAG:subTAG" as the tag without the library prefix,
		// unlike the two-argument overloads.
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}

		Log.d(key, message);
		FileLog.d(key, message);

	}

	public static void d(String TAG, String message) {
		if (!isLogOut()) {
			return;
		}
		Log.d(addTagPrefix(TAG), message);
		FileLog.d(addTagPrefix(TAG), message);

	}

	public static void d(String TAG, String subTAG, String message, Throwable t) {

		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		// The throwable goes to logcat only; the file log receives just the message.
		Log.d(key, message, t);
		FileLog.d(key, message);

	}

	public static void d(String TAG, String message, Throwable t) {
		if (!isLogOut()) {
			return;
		}
		Log.d(addTagPrefix(TAG), message, t);
		FileLog.d(addTagPrefix(TAG), message);

	}

	public static void e(String TAG, String message) {
		if (!isLogOut()) {
			return;
		}
		Log.e(addTagPrefix(TAG), message);
		FileLog.e(addTagPrefix(TAG), message);

	}

	public static void e(String TAG, String subTAG, String message) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.e(key, message);
		FileLog.e(key, message);

	}

	public static void e(String TAG, String subTAG, String message, Throwable t) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		// This overload adds the library prefix to the combined key, and it writes nothing to
		// FileLog.
		Log.e(addTagPrefix(key), message, t);

	}

	public static void e(String TAG, String message, Throwable t) {
		if (!isLogOut()) {
			return;
		}
		// Writes to logcat only, with no FileLog entry.
		Log.e(addTagPrefix(TAG), message, t);

	}

	public static void i(String TAG, String message) {
		if (!isLogOut()) {
			return;
		}
		Log.i(addTagPrefix(TAG), message);
		FileLog.i(addTagPrefix(TAG), message);

	}

	public static void i(String TAG, String subTAG, String message) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.i(key, message);
		FileLog.i(key, message);

	}

	public static void i(String TAG, String subTAG, String message, Throwable t) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.i(key, message, t);
		FileLog.i(key, message);

	}

	public static void i(String TAG, String message, Throwable t) {
		if (!isLogOut()) {
			return;
		}
		Log.i(addTagPrefix(TAG), message, t);
		FileLog.i(addTagPrefix(TAG), message);

	}

	public static void v(String TAG, String message) {
		if (!isLogOut()) {
			return;
		}
		Log.v(addTagPrefix(TAG), message);
		FileLog.v(addTagPrefix(TAG), message);

	}

	public static void v(String TAG, String subTAG, String message) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.v(key, message);
		FileLog.v(key, message);

	}

	public static void v(String TAG, String message, Throwable t) {
		if (!isLogOut()) {
			return;
		}

		Log.v(addTagPrefix(TAG), message, t);

		FileLog.v(addTagPrefix(TAG), message);

	}

	public static void v(String TAG, String subTAG, String message, Throwable t) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.v(key, message, t);
		FileLog.v(key, message);

	}

	public static void w(String TAG, String message) {
		if (!isLogOut()) {
			return;
		}
		Log.w(addTagPrefix(TAG), message);
		FileLog.w(addTagPrefix(TAG), message);

	}

	public static void w(String TAG, String subTAG, String message) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.w(key, message);
		FileLog.w(key, message);

	}

	public static void w(String TAG, String message, Throwable t) {
		if (!isLogOut()) {
			return;
		}
		Log.w(addTagPrefix(TAG), message, t);
		FileLog.w(addTagPrefix(TAG), message);

	}

	public static void w(String TAG, String subTAG, String message, Throwable t) {
		String key = TAG + ":" + subTAG;
		if (!isLogOut()) {
			return;
		}
		Log.w(key, message, t);
		FileLog.w(key, message);

	}

	public static void showDebugNotificationMessage(Context context, String TAG, String subject, String message) {
		// Uses 1001 as the notification id, so repeated calls replace the same notification
		// instead of stacking new ones.
		showDebugNotificationMessage(context, TAG, subject, message, 1001);
	}

	public static void showDebugNotificationMessage(Context context, String TAG, String subject, String message, int id) {
		if (!isLogOut()) {
			return;
		}
		// The message is also logged through d, so it reaches both logcat and the file log.
		d(TAG, message);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		String channelId = "my_channel_01";
		Notification notification;
		// From Android O on, a notification must name a channel that exists, so the channel is
		// registered before notify. Older versions build the notification without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(channelId, subject, NotificationManager.IMPORTANCE_HIGH);

			notification = new Notification.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon)    // the status icon
					.setContentTitle("Proximity SDK Event : " + subject)  // the label of the entry
					.setContentText(message)  // the contents of the entry
					.setAutoCancel(true)
					.setChannelId(channelId)
					.setStyle(new Notification.BigTextStyle().bigText((message)))
					.build();
			notificationManager.createNotificationChannel(notificationChannel);
			notificationManager.notify(id, notification);

		} else  {
			notificationManager.notify(id, new Notification.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon)    // the status icon
					.setContentTitle("Proximity SDK : " + subject)  // the label of the entry
					.setContentText(message)  // the contents of the entry
					.setStyle(new Notification.BigTextStyle().bigText((message)))
					.setAutoCancel(true)
					.build());
		}
	}

	public static void printMemoryStat() {
		String debug_str = "********************************************************\n";
		debug_str = debug_str + "Total memory: " + Runtime.getRuntime().totalMemory() + "\n";
		debug_str = debug_str + "Free memory: " + Runtime.getRuntime().freeMemory() + "\n";
		debug_str = debug_str + "Max memory: " + Runtime.getRuntime().maxMemory() + "\n";
		debug_str = debug_str + "********************************************************\n\n";
		// Goes through d, so nothing is printed unless logging is on. The three figures are in
		// bytes.
		C3Log.d("R2D2_MOMORY_LOG", "Memory State:" + debug_str);		
	}

	public static boolean isLogOut() {
		if (forceLog) {
			return true;
		}
		// the debug files are checked again at most every 30 minutes
		if (System.currentTimeMillis() - lastLogCheckTime < 1800000L) {
			return logOut;
		}
		// FileLog is re-initialised only if init has stored a context.
		if (appContext != null) {
			FileLog.init(appContext);
		}
		// The timestamp is recorded before the check, so a check that finds nothing still waits
		// the full interval before the next attempt.
		lastLogCheckTime = System.currentTimeMillis();

		// The Download marker is tried first, and the app data directory only when that marker is
		// absent.
		logOut = hasDebugFile("com.skplanet.proximity.debug");
		if (!logOut) {
			logOut = hasDebugFile("com.skplanet.app.proximonitor");
		}

		return logOut;
	}

	private static boolean hasDebugFile(String appName) {
		try {
			//default storage
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();

			// The first name used by isLogOut maps to a text file in the Download folder. Any
			// other name is looked up as a directory under Android/data.
			if ("com.skplanet.proximity.debug".equals(appName)) {
				path = path + "/Download/c3po_debug.txt";
			} else {
				path = path + "/Android/data/" + appName;
			}

			File externalStorage = new File(path);

			if (externalStorage.exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Puts a fixed library prefix and ":" in front of the tag, so "Ad" becomes that prefix
	 * followed by "Ad".
	 */
	private static String addTagPrefix(String tag) {
		return "SKPAdLog1.14.6:" + tag;
	}

}
