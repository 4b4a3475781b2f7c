package com.quateren.aotp.lib.network;

/**
 * The Class OTPHttpRequestWorker.
 */
final class OTPHttpRequestWorker implements Runnable {

	/** The request. */
	private OTPHttpRequestTask request;

	/**
	 * Instantiates a new OTP http request worker.
	 * @param comm the comm
	 * @param request the request
	 */
	OTPHttpRequestWorker(final QuaterenOTPCommClient comm,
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
		// Runs the request on the executing thread; failures go to the client's notifyError, not
		// out of run.
		this.request.send();
	}
}
