package com.soltato.magicvkeypad;

/** Listener a keypad has before the app gives one: it only logs the result it receives. */
class DefaultClickListener implements MagicVKeypadOnClickInterface {
	private final MagicVKeypad keypad;

	DefaultClickListener(MagicVKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onMagicVKeypadClick(MagicVKeypadResult result) {
		Logger.debug("MagicVKeypad", "field " + keypad.getFieldName() + " buttonType : " + result.getButtonType()
				+ ", license : " + result.getLicenseResult());
	}
}
