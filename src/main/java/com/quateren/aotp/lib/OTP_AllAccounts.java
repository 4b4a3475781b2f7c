/*
 * Job that returns every account the manager's storage loads, as an array.
 */
package com.quateren.aotp.lib;

final class OTP_AllAccounts extends OTPJob
{
	private final OTPManager manager;

	OTP_AllAccounts(OTPManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final Object execute() throws OTPException
	{
		Account[] allAccounts = manager.storage.loadAllAccounts();
		return allAccounts;
	}
}
