package com.soltato.magicvkeypad;

import android.view.View;

/**
 * The function keys of DSCharActivity: shift switches lower and upper case (button type 201/202),
 * the symbol keys switch letters and symbols (204), delete removes the last character, erase all
 * and the input box's delete clear the input, and the input box reads the input out to a screen
 * reader.
 */
class ShiftDeleteClickListener implements View.OnClickListener {
	private final DSCharActivity activity;

	ShiftDeleteClickListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DSCharActivity a = activity;
		ResourceIdLookup ids = a.searchResourceID;
		int id = v.getId();
		if (v == a.keyShift || id == ids.getViewId(ids.buttonId3)) {
			if (a.isEnglish) {
				a.isSmallLetter = !a.isSmallLetter;
				a.numberOfShiftClick++;
				if (a.isSmallLetter) {
					a.charkeySetting.applyKeyImages(a.keyCpNum, a.keyCpChar);
					a.magicVKeypadResult.setButtonType(201);
				} else {
					a.charkeySetting.applyUpperCaseImages(a.keyCpNum, a.keyCpChar);
					a.magicVKeypadResult.setButtonType(202);
				}
			}
		} else if (id == ids.getViewId(ids.buttonId2) || id == ids.getViewId(ids.buttonId8)) {
			a.isEnglish = !a.isEnglish;
			a.isSmallLetter = true;
			if (a.isEnglish) {
				a.charkeySetting.applyKeyImages(a.keyCpNum, a.keyCpChar);
				a.magicVKeypadResult.setButtonType(201);
			} else {
				a.charkeySetting.applyLowerCaseImages(a.keyCpNum, a.keyCpChar);
				a.magicVKeypadResult.setButtonType(204);
			}
		} else if (id == ids.getViewId(ids.buttonId4) || id == ids.getViewId(ids.buttonId9)) {
			deleteLast();
		} else if (id == ids.getViewId(ids.buttonId5) || v == a.insertBoxDelete || v == a.rowInsertBoxDelete) {
			a.setPinReset();
		} else if (id == ids.getViewId(ids.buttonId1)) {
			v.announceForAccessibility(a.charInsertPin.getText());
		}
	}

	private void deleteLast() {
		DSCharActivity a = activity;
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
		a.charInsertPin.setText(a.blank);
		a.rowCharInsertPin.setText(a.blank);
	}
}
