package com.soltato.magicvkeypad;

import android.content.Context;
import android.view.View;

/** The widget half numeric keypad: no toolbar, the shuffled digits in two rows beside delete and done. */
class NumWidgetKeypad extends HalfKeypad {
	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int maxLength,
			boolean multiClick, View view) {
		init(context, listener, fieldName, maxLength, view);
		this.useToolbar = false;
	}

	@Override
	String[][] keyRows() {
		String[] d = shuffledDigits();
		return new String[][] {{d[0], d[1], d[2], d[3], d[4], DELETE}, {d[5], d[6], d[7], d[8], d[9], DONE}};
	}
}
