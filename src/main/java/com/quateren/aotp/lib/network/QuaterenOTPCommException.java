package com.quateren.aotp.lib.network;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;

/**
 * The Class QuaterenOTPCommException.
 */
public class QuaterenOTPCommException extends Exception {

	/** The code. */
	private int code = 0;

	/** The raw message. */
	private String rawMessage = "";

	/** The cause. */
	private Throwable cause;

	/** Constructor with a raw message. */
	public QuaterenOTPCommException(final int code, final String msg,
			String rawMessage, final Throwable e) {
		// The cause is kept in its own field and returned by getCause, not handed to the
		// superclass.
		super(msg);
		this.code = code;
		this.cause = e;
		if (rawMessage == null) {
			rawMessage = "";
		}

		this.rawMessage = rawMessage;
	}

	/** Constructor. */
	public QuaterenOTPCommException(final int code, final String msg,
			final Throwable e) {
		super(msg);
		this.code = code;
		this.cause = e;
	}

	/**
	 * Returns an instance of QuaterenOTPCommException for the given error key.
	 * 
	 * @param key
	 *            the key
	 * @return the communication exception
	 */
	public static QuaterenOTPCommException create(final int key) {
		// Code and message are copied from the exception looked up for the key; no cause or raw
		// message is attached, so the raw message stays empty.
		OTPException e = Err.getException(key);
		return new QuaterenOTPCommException(e.getCode(), e.getMessage(), null);
	}

	/**
	 * Creates a generic communication exception wrapping the given exception.
	 * 
	 * @param th
	 *            the cause
	 * @param msg
	 *            the msg
	 * @return the communication exception
	 */
	public static QuaterenOTPCommException create(final Exception th,
			final String msg) {
		// Wrapped failures always carry code 1, whatever the cause.
		return new QuaterenOTPCommException(1, msg, th);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#getCause()
	 */
	@Override
	public Throwable getCause() {
		return this.cause;
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public int getCode() {
		int x = this.code;
		return x;
	}

	/**
	 * Gets the raw message.
	 * 
	 * @return the raw message
	 */
	public String getRawMessage() {
		return this.rawMessage == null ? "" : this.rawMessage;
	}

}
