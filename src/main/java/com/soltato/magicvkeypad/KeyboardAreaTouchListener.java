package com.soltato.magicvkeypad;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the landscape keyboard area outside the keys hides the key preview; the touch goes on. */
class KeyboardAreaTouchListener implements View.OnTouchListener {
	private final DSCharActivity activity;

	KeyboardAreaTouchListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.bigButton != null) {
			activity.bigButton.setVisibility(View.GONE);
		}
		return false;
	}
}
