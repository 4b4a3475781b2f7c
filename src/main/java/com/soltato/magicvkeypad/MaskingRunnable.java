package com.soltato.magicvkeypad;

/** Masking 3 of DSNumActivity: a second after a key, the shown last digit becomes '●' too. */
class MaskingRunnable implements Runnable {
	private final DSNumActivity activity;

	MaskingRunnable(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String masked = activity.magicVKeypadResult.getMaskingValue();
		activity.insertPin.setText(masked);
		activity.rowInsertPin.setText(masked);
	}
}
