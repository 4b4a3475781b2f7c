package com.soltato.magicvkeypad;

import android.view.View;

/** A long press on a delete key of DSNumActivity clears the whole input. */
class NumLongClickListener implements View.OnLongClickListener {
	private final DSNumActivity activity;

	NumLongClickListener(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.setPinReset();
		return true;
	}
}
