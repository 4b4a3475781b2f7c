/*
 * Library exception carrying a numeric error code, message and cause, all passed to
 * CodedException.
 */
package com.quateren.aotp.lib;

import unnamed.CodedException;

public class OTPException extends CodedException {
	
	public OTPException(int code, String message, Throwable initCause) {
		super(code, message, initCause);
	}
	
	@Override
	public int getCode() {
		return super.getCode();
	}

}
