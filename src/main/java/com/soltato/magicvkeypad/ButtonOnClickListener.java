package com.soltato.magicvkeypad;

import android.view.View;

/** Confirm and cancel of DSCharActivity. */
class ButtonOnClickListener implements View.OnClickListener {
	private final DSCharActivity activity;

	ButtonOnClickListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.searchResourceID.getViewId(activity.searchResourceID.buttonId6)) {
			activity.clickConfirmButton();
		} else {
			activity.clickCancelButton();
		}
	}
}
