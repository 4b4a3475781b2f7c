/*
 * Sets up a half numeric keypad with no toolbar and a see-through dark grey background. Its four
 * rows are three digits each, then delete, the last digit and done.
 */
package com.soltato.magicvkeypad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** The translucent half numeric keypad: the app's screen shows through it. */
class TranslucentKeypad extends HalfKeypad {
	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int maxLength,
			boolean multiClick, View view) {
		init(context, listener, fieldName, maxLength, view);
		this.useToolbar = false;
	}

	@Override
	int backgroundColor() {
		// Alpha 0x99 is 153 of 255, about 60% opaque.
		return Color.argb(0x99, 0x33, 0x33, 0x33);
	}

	@Override
	String[][] keyRows() {
		String[] d = shuffledDigits();
		return new String[][] {{d[0], d[1], d[2]}, {d[3], d[4], d[5]}, {d[6], d[7], d[8]}, {DELETE, d[9], DONE}};
	}
}
