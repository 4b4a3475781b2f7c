package com.quateren.aotp.lib.network;

/**
 * The Class OTPHttpRequestThread.
 */
final class OTPHttpRequestThread implements Runnable {

	/** The request. */
	private OTPHttpRequestTask request;

	/**
	 * Instantiates a new OTP http request thread.
	 * @param comm the comm
	 * @param request the request
	 */
	OTPHttpRequestThread(final QuaterenOTPCommClient comm,
			final OTPHttpRequestTask request) {
		this.request = request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// send reports request failures through the client instead of throwing them.
		this.request.send();
	}
}
