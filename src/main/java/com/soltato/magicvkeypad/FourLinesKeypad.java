package com.soltato.magicvkeypad;

import android.content.Context;
import android.view.View;

/** The four-line half numeric keypad: shuffled digits in four lines with replace, delete and done. */
class FourLinesKeypad extends HalfKeypad {
	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int maxLength,
			boolean multiClick, boolean useReplace, View view) {
		init(context, listener, fieldName, maxLength, view);
		this.useToolbar = false;
		this.useReplace = useReplace;
	}

	@Override
	String[][] keyRows() {
		String[] d = shuffledDigits();
		return new String[][] {{d[0], d[1], d[2]}, {d[3], d[4], d[5]}, {d[6], d[7], d[8]},
				{useReplace ? REPLACE : "", d[9], DELETE, DONE}};
	}
}
