package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

/** Status codes of the authenticator commands and of the ASM responses. */
public enum AuthenticatorStatus {
	OK(0x00), ERR_UNKNOWN(0x01), ACCESS_DENIED(0x02), USER_FORCE_CANCEL(0x03), USER_NOT_ENROLLED(0x11);

	private final int code;

	AuthenticatorStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
