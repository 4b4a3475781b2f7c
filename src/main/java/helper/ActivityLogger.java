/*
 * Writes one debug line per intent through LogUtil under the caller's tag, listing its action,
 * MIME type and every extra as key=value.
 */
package helper;

import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

/** Logs an intent of the UAF screens: action, type and extras. */
public final class ActivityLogger {
	private ActivityLogger() {
	}

	public static void logIntent(String tag, Intent intent) {
		// A null intent still logs a line, so the log shows the call happened.
		if (intent == null) {
			LogUtil.d(tag, "intent: null");
			return;
		}
		StringBuilder sb = new StringBuilder("intent: action=").append(intent.getAction()).append(", type=").append(intent.getType());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(", ").append(key).append('=').append(extras.get(key));
			}
		}
		LogUtil.d(tag, sb.toString());
	}
}
