package com.soltato.magicvkeypad;

import android.view.View;

/**
 * The image buttons of DSNumActivity: delete removes the last digit, replace shuffles the number
 * keys again, the input box's delete clears the input, and the landscape confirm and cancel keys
 * do what the buttons do.
 */
class NumOnClickListener implements View.OnClickListener {
	private final DSNumActivity activity;

	NumOnClickListener(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DSNumActivity a = activity;
		ResourceIdLookup ids = a.searchResourceID;
		int id = v.getId();
		if (v == a.key_delete || id == ids.getId(ids.keyLongPressId)) {
			deleteLast();
		} else if (v == a.key_replace || v == a.rowKey_replace) {
			a.magicVKeypadResult.setRandomValue(KeypadSetting.randomValue());
			a.numkeySetting.setupKeys(a.numKey, a.rowNumKey, a.useReplace, a.magicVKeypadResult.getRandomValue());
			a.settingContentDescription();
		} else if (v == a.insertBoxDelete || v == a.rowInsertBoxDelete) {
			a.setPinReset();
		} else if (id == ids.getId(ids.keyButtonAId)) {
			new NumButtonClickListener(a).confirm();
		} else if (id == ids.getId(ids.keyButtonBId)) {
			new NumButtonClickListener(a).cancel();
		}
	}

	private void deleteLast() {
		DSNumActivity a = activity;
		if (a.encData == null) {
			return;
		}
		a.encData = a.cryptoUtil.append(a.encData, (byte) 0);
		if (a.encData == null) {
			a.setPinReset();
			return;
		}
		a.magicVKeypadResult.setEncryptData(a.encData);
		String shown = a.magicVKeypadResult.getMaskingValue();
		a.blank = shown.substring(0, Math.max(0, shown.length() - 1));
		a.magicVKeypadResult.setMaskingValue(a.blank);
		a.insertPin.setText(a.blank);
		a.rowInsertPin.setText(a.blank);
	}
}
