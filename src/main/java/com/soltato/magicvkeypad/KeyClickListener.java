package com.soltato.magicvkeypad;

import android.view.View;

/**
 * A number key of DSNumActivity: adds the key's digit (its tag) to the encrypted input unless the
 * maximum length is reached, updates the masked text, and briefly presses three other keys at
 * random so that the pressed key can't be told from the screen.
 */
class KeyClickListener implements View.OnClickListener {
	private final DSNumActivity activity;

	KeyClickListener(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final DSNumActivity a = activity;
		byte digit = ((Byte) v.getTag()).byteValue();
		int length = a.cryptoUtil.length(a.encData);
		if ((a.pinMaxLength != -1 && length >= a.pinMaxLength) || length >= MagicVKeypad.MAX_STR_LENGTH) {
			a.isCharOrNum = false;
			return;
		}
		a.encData = a.cryptoUtil.append(a.encData, digit);
		a.magicVKeypadResult.setEncryptData(a.encData);
		a.isCharOrNum = true;
		a.masking();

		int pressed = indexOf(a.numKey, v);
		if (pressed < 0) {
			pressed = indexOf(a.rowNumKey, v);
		}
		final View[] keys = a.numKey[0].isShown() ? a.numKey : a.rowNumKey;
		for (final int i : a.getRandomKeypadIndex(pressed)) {
			keys[i].setPressed(true);
			a.mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					keys[i].setPressed(false);
				}
			}, 100L);
		}
	}

	private static int indexOf(View[] keys, View v) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == v) {
				return i;
			}
		}
		return -1;
	}
}
