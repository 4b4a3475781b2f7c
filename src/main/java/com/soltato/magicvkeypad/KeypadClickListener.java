package com.soltato.magicvkeypad;

import android.view.View;

/**
 * A key of DSCharActivity when a screen reader is on: types the key's character (its tag). A blank
 * dummy key types nothing; a key past the maximum length is refused.
 */
class KeypadClickListener implements View.OnClickListener {
	private final DSCharActivity activity;

	KeypadClickListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		type(activity, v);
	}

	static void type(DSCharActivity a, View key) {
		byte c = ((Byte) key.getTag()).byteValue();
		int length = a.cryptoUtil.length(a.encData);
		if (c == 0 || (a.pinMaxLength != -1 && length >= a.pinMaxLength) || length >= MagicVKeypad.MAX_STR_LENGTH) {
			a.isCharOrNum = false;
			return;
		}
		a.encData = a.cryptoUtil.append(a.encData, c);
		a.magicVKeypadResult.setEncryptData(a.encData);
		if (Logger.level == 3 && a.encData != null) {
			Logger.log("MagicVKeypad", "encData : " + a.byteArrayToHex(a.encData));
		}
		a.isCharOrNum = true;
		a.maskingValue();
	}

	static int indexOf(DSCharActivity a, View key) {
		for (int i = 0; i < a.keyCpNum.length; i++) {
			if (a.keyCpNum[i] == key) {
				return i;
			}
		}
		for (int i = 0; i < a.keyCpChar.length; i++) {
			if (a.keyCpChar[i] == key) {
				return a.keyCpNum.length + i;
			}
		}
		return 0;
	}
}
