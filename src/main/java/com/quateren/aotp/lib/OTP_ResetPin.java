/*
 * Job that sets a new PIN on an account's card. It loads the account, validates both PIN arrays,
 * converts them to bytes, and calls the card engine's resetPin between applyLock and relock before
 * saving the account.
 */
package com.quateren.aotp.lib;

import unnamed.Card;
import unnamed.Tokenizer;

final class OTP_ResetPin extends OTPJob
{
	private final OTPManager manager;

	private final String accountId;

	private final char[] pin;

	private final char[] confirmPin;

	OTP_ResetPin(OTPManager manager, String accountId, char[] pin, char[] confirmPin)
	{
		this.manager = manager;
		this.accountId = accountId;
		this.pin = pin;
		this.confirmPin = confirmPin;
	}

	@Override
	public final Object execute() throws OTPException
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

		// Both arrays are checked before any card access; an invalid one fails with error 35.
		if (!OTPManager.validArr(pin) || !OTPManager.validArr(confirmPin))
		{
			throw OTPManager.err(35);
		}
		byte newPin[] = OTPManager.toBytes(pin);
		// The confirmation is not compared here; both converted arrays go to resetPin.
		byte confirmNewPin[] = OTPManager.toBytes(confirmPin);

		Card card = account.card;

		// activate the card for resetting the password
		manager.locking.applyLock(card);

		// reset the password
		Tokenizer.getEngine(card).resetPin(newPin, confirmNewPin);

		// send deactivate command to deactivate the card
		manager.locking.relock(card);

		manager.storage.saveAccount(account);

		return null;
	}
}
