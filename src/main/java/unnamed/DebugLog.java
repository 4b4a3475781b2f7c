package unnamed;

import android.util.Log;

/** Log of the OTP library. */
public final class DebugLog {
	private DebugLog() {
	}

	public static void log(String s) {
		Log.d("AOTP", s);
	}
}
