package com.quateren.aotp.lib;

import java.util.Hashtable;

/**
 * A job that carries a context table from one run to the next; execute runs call.
 */
abstract class OTPContextJob extends OTPJob {

	Hashtable context;

	public abstract Object call() throws OTPException;

	@Override
	public Object execute() throws OTPException {
		return call();
	}
}
