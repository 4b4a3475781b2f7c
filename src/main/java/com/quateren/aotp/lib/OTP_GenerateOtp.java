/*
 * Produces a one-time password for a stored account. It checks the id, expiry and PIN, locks the
 * card through the manager, and runs the engine with a context table, relocking the card even if
 * generation throws. On success it raises the usage count, saves the account and keeps the table
 * in context for the next call on this job.
 */
package com.quateren.aotp.lib;

import java.util.Date;
import java.util.Hashtable;

import unnamed.Card;
import unnamed.Tokenizer;

final class OTP_GenerateOtp extends OTPContextJob
{
	private final OTPManager manager;

	private final String accountId;

	private final String pin;

	OTP_GenerateOtp(OTPManager manager, String accountId, String pin)
	{
		super();
		this.manager = manager;
		this.accountId = accountId;
		this.pin = pin;
	}

	@Override
	public final Object call() throws OTPException
	{
		if (accountId == null)
		{
			throw OTPManager.err(34);
		}

		Account account = manager.storage.loadAccount(accountId);
		if (account == null)
		{
			throw OTPManager.err(34);
		}
		// expiryTime is compared as epoch milliseconds; an account past its expiry fails with
		// error 44 before the PIN is checked.
		long remaining = account.expiryTime - (new Date()).getTime();
		if (remaining < 0)
		{
			throw OTPManager.err(44);
		}

		String p = null;
		if (account.getMinPINLength() == 0)
		{
			// With a zero minimum PIN length, the caller's PIN is ignored and a fixed value is
			// used instead.
			p = "7356278"; // dummy pin
		}
		else
		{
			if (pin == null || !OTPManager.validArr(pin.toCharArray()))
			{
				throw OTPManager.err(35);
			}
			p = pin;
		}

		byte pinBuf[] = OTPManager.toBytes(p.toCharArray());

		Card card = account.card;

		// activate the card
		manager.locking.applyLock(card);

		Hashtable ht = null;
		if (this.context != null)
		{
			ht = this.context;
		}
		else
		{
			ht = new Hashtable();
		}
		if ("totp".equalsIgnoreCase(account.algo))
		{
			try
			{
				// This applies only to "totp" accounts. If the lookup fails or returns null,
				// Hashtable.put throws and the entry is simply left out.
				ht.put("DLTA", account.getAttribute("DLTA"));
			}
			catch (Exception e)
			{
			}
		}

		// generate the otp
		String otp;
		try
		{
			otp = Tokenizer.getEngine(card).generateOtp(pinBuf, ht);
		}
		finally
		{
			// send deactivate command to deactivate the card
			manager.locking.relock(card);
		}

		// Reached only when generation succeeds, so a failure leaves the usage counters and
		// storage unchanged.
		account.lastUsed = System.currentTimeMillis();
		account.uses++;

		manager.storage.saveAccount(account);

		this.context = ht;

		return otp;
	}
}
