package com.soltato.magicvkeypad;

/** Masking 3 of DSCharActivity: a second after a key, the shown last character becomes '●' too. */
class MaskingDelayTask implements Runnable {
	private final DSCharActivity activity;

	MaskingDelayTask(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String masked = activity.magicVKeypadResult.getMaskingValue();
		activity.charInsertPin.setText(masked);
		activity.rowCharInsertPin.setText(masked);
	}
}
