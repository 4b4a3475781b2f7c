package com.soltato.magicvkeypad;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Keeps whether key names are read aloud: by the system's touch exploration or by the keypad's own speaker flag. */
public class SpeakerHelper {
	private static boolean accessibilityActive;
	private static boolean speakerEnabled;

	public void prepare(Context context) {
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		accessibilityActive = am != null && am.isEnabled() && am.isTouchExplorationEnabled();
	}

	public void stop() {
		accessibilityActive = false;
	}

	public static boolean isAccessibilityActive() {
		return accessibilityActive;
	}

	public static boolean isSpeakerEnabled() {
		return speakerEnabled;
	}

	public static void setSpeakerEnabled(boolean enabled) {
		speakerEnabled = enabled;
	}
}
