package com.renvadex.securekeypad.data;

/**
 * Keypad settings a web page sends with skeypad://show. rect is the keypad area in dp.
 */
public class WebMetadata {
	public boolean isInit;
	public String transactionId;
	public String publicKey;
	public String doneTitle;
	public String optionText;
	public int maxLength;
	public boolean enabledRandomOrder;
	public boolean enabledPinLayout;
	public boolean enableAnimation;
	public ViewRect rect;

	public static class ViewRect extends com.renvadex.securekeypad.data.ViewRect {
	}
}
