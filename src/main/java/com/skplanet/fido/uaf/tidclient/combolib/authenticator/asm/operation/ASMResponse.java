package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation;

/** The ASM's answer to the FIDO client (JSON): status code, response data and extensions. */
public class ASMResponse {
	private int statusCode;
	private Object responseData;
	private Object exts;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public void setExts(Object exts) {
		this.exts = exts;
	}
}
