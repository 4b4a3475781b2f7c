package com.soltato.magicvkeypad;

import android.app.Activity;
import android.graphics.Rect;

/** Height of the status bar above the keypad window, to place the key preview over the touch point. */
class StatusBarInfo {
	private final Activity activity;

	StatusBarInfo(Activity activity) {
		this.activity = activity;
	}

	int getHeight() {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}
}
