package com.soltato.magicvkeypad;

/** Runs on the main thread after the character half keypad closed. */
class CloseCharRunnable implements Runnable {
	private final MagicVKeypad keypad;

	CloseCharRunnable(MagicVKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void run() {
		Logger.debug("MagicVKeypad", "char keypad closed : " + keypad.getFieldName());
	}
}
