/*
 * Builds OTPException objects whose message is "OTP error " plus the code, with an optional detail
 * suffix or cause; create(code) is the same as getException(code).
 */
package com.quateren.aotp.lib;

/** Makes the library's OTPException for an error code. */
public final class Err {
	private Err() {
	}

	public static OTPException getException(int code) {
		return new OTPException(code, "OTP error " + code, null);
	}

	public static OTPException create(int code) {
		return getException(code);
	}

	public static OTPException create(int code, Throwable cause) {
		return new OTPException(code, "OTP error " + code, cause);
	}

	public static OTPException create(int code, String detail) {
		return new OTPException(code, "OTP error " + code + ": " + detail, null);
	}
}
