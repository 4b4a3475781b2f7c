/*
 * Returns fixed texts for the cancel question and for the confirm and cancel buttons, written as
 * Unicode escapes.
 */
package com.skplanet.fido.uaf.tidclient.util;

/** Texts of the UAF client's dialogs. */
public final class DialogMessages {
	private DialogMessages() {
	}

	public static String getCancelConfirmMessage() {
		return "\uC778\uC99D\uC744 \uCDE8\uC18C\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?";
	}

	public static String getConfirmButtonText() {
		return "\uD655\uC778";
	}

	public static String getCancelButtonText() {
		return "\uCDE8\uC18C";
	}
}
