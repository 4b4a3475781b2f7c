package com.soltato.magicvkeypad;

import android.view.View;

/**
 * Confirm and cancel of DSNumActivity: the listener gets the result with button type 10 (confirm,
 * the input encrypted for the server when an E2E key is set) or 11 (cancel, no input), and the
 * screen closes.
 */
class NumButtonClickListener implements View.OnClickListener {
	private final DSNumActivity activity;

	NumButtonClickListener(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.searchResourceID.getId(activity.searchResourceID.numButtonAId)) {
			confirm();
		} else {
			cancel();
		}
	}

	void confirm() {
		activity.isCharOrNum = false;
		activity.setE2EEncDataIsExistPubKey();
		activity.magicVKeypadResult.setButtonType(10);
		activity.mActivityOnClickInterface.onMagicVKeypadClick(activity.magicVKeypadResult);
		activity.finish();
	}

	void cancel() {
		activity.isCharOrNum = false;
		activity.magicVKeypadResult.setEncryptData((byte[]) null);
		activity.magicVKeypadResult.setDummyData("");
		activity.magicVKeypadResult.setButtonType(11);
		activity.mActivityOnClickInterface.onMagicVKeypadClick(activity.magicVKeypadResult);
		activity.finish();
	}
}
