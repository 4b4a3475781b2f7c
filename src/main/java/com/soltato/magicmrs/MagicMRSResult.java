package com.soltato.magicmrs;

/**
 * Outcome of an import screen: an error code and its description.
 */
public class MagicMRSResult {

	private int errorCode;
	private String errorDescription;

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
