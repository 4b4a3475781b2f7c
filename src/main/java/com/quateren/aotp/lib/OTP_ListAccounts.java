/*
 * Job that returns the stored accounts whose allowHost accepts the given host, after rejecting
 * with error 31 any host that fails validStr.
 */
package com.quateren.aotp.lib;

import java.util.Vector;

final class OTP_ListAccounts extends OTPJob
{
	private final OTPManager manager;

	private final String host;

	OTP_ListAccounts(OTPManager manager, String host)
	{
		this.manager = manager;
		this.host = host;
	}

	@Override
	public final Object execute() throws OTPException
	{
		if (!OTPManager.validStr(host))
		{
			throw Err.create(31);
		}

		Account[] copy = null;
		Account[] allAccounts = manager.storage.loadAllAccounts();

		Vector v = new Vector();
		for (int i = 0; i < allAccounts.length; i++)
		{
			// Keeps the order of the stored array and drops accounts that refuse the host.
			boolean allow = host == null ? true : allAccounts[i].allowHost(host);
			if (allow)
			{
				v.addElement(allAccounts[i]);
			}
		}

		// Copies the Vector into a typed array, which is empty when no account matches.
		copy = new Account[v.size()];
		for (int i = 0; i < copy.length; i++)
		{
			copy[i] = (Account) v.elementAt(i);
		}

		return copy;
	}
}
