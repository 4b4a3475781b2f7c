/*
 * Job that removes one account from the manager's storage by id; it fails with error 34 when the
 * id is null and otherwise returns null.
 */
package com.quateren.aotp.lib;

final class OTP_DeleteAccount extends OTPJob
{
	private final OTPManager manager;

	private final String accountId;

	OTP_DeleteAccount(OTPManager manager, String accountId)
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

		manager.storage.removeAccount(accountId);

		return null;
	}
}
