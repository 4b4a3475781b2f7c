package com.soltato.magicvkeypad;

import android.content.Context;

/** The half character keypad: toolbar, digits and the letter rows, delete and done. */
class CharKeypad extends HalfKeypad {
	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int masking, int maxLength,
			boolean useToolbar) {
		init(context, listener, fieldName, maxLength, null);
		this.masking = masking;
		this.useToolbar = useToolbar;
	}

	@Override
	String[][] keyRows() {
		return new String[][] {split("1234567890"), split("qwertyuiop"), split("asdfghjkl"),
				{"z", "x", "c", "v", "b", "n", "m", DELETE}, {DONE}};
	}

	private static String[] split(String keys) {
		String[] out = new String[keys.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = String.valueOf(keys.charAt(i));
		}
		return out;
	}
}
