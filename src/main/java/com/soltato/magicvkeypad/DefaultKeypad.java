package com.soltato.magicvkeypad;

import android.content.Context;
import android.view.View;

/** The default half numeric keypad: toolbar, shuffled digits in three columns, replace, delete and done (on the right or left). */
class DefaultKeypad extends HalfKeypad {
	private boolean numRight;

	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int masking, int maxLength,
			boolean useToolbar, boolean useReplace, boolean multiClick, boolean numRight, View view) {
		init(context, listener, fieldName, maxLength, view);
		this.masking = masking;
		this.useToolbar = useToolbar;
		this.useReplace = useReplace;
		this.numRight = numRight;
	}

	@Override
	String[][] keyRows() {
		String[] d = shuffledDigits();
		String first = useReplace ? REPLACE : "";
		String[] last = numRight ? new String[] {first, d[9], DELETE} : new String[] {DELETE, d[9], first};
		return new String[][] {{d[0], d[1], d[2]}, {d[3], d[4], d[5]}, {d[6], d[7], d[8]}, last, {DONE}};
	}
}
