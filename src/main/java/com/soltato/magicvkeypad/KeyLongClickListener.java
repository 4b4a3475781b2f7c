package com.soltato.magicvkeypad;

import android.view.View;

/** A long press on the delete key of DSCharActivity clears the whole input. */
class KeyLongClickListener implements View.OnLongClickListener {
	private final DSCharActivity activity;

	KeyLongClickListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.setPinReset();
		return true;
	}
}
