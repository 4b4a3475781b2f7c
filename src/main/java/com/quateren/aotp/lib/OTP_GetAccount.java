/*
 * Job that loads an account by id from storage; it fails with error 34 on a null id and returns
 * the load result without checking it.
 */
package com.quateren.aotp.lib;

final class OTP_GetAccount extends OTPJob
{
	private final OTPManager manager;

	private final String accountId;

	OTP_GetAccount(OTPManager manager, String accountId)
	{
		this.manager = manager;
		this.accountId = accountId;
	}

	@Override
	public final Object execute() throws OTPException
	{
		if (accountId == null)
		{
			throw OTPManager.err(34);
		}

		return manager.storage.loadAccount(accountId);
	}
}
