package com.quateren.aotp.lib;

/**
 * Unit of work run by OTPManager.runJob, which turns non-OTP exceptions into error 1.
 */
abstract class OTPJob {

	/**
	 * Executes the job and returns its result.
	 *  
	 * @return result of the job
	 * @throws OTPException if thrown by job
	 */
	public abstract Object execute() throws OTPException;
}
