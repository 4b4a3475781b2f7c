package com.soltato.magicvkeypad;

/** Runs on the main thread after a numeric half keypad closed. */
class CloseDefaultRunnable implements Runnable {
	private final MagicVKeypad keypad;

	CloseDefaultRunnable(MagicVKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void run() {
		Logger.debug("MagicVKeypad", "numeric keypad closed : " + keypad.getFieldName());
	}
}
