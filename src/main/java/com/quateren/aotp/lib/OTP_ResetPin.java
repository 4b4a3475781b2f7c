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
			throw OTPManager._access$100(34);
		}

		Account account = OTPManager._access$400(manager).getAccount(accountId);
		// An unknown account gets the same error as a null id.
		if (account == null)
		{
			throw OTPManager._access$100(34);
		}

		// Both pins are validated before either is converted.
		if (!OTPManager._access$500(pin) || !OTPManager._access$500(confirmPin))
		{
			throw OTPManager._access$100(35);
		}
		byte newPin[] = OTPManager._access$200(pin);
		byte confirmNewPin[] = OTPManager._access$200(confirmPin);

		Card card = account.card;

		// activate the card for resetting the password
		OTPManager._access$300(manager).activate(card);

		// reset the password
		Tokenizer.getEngine(card).resetPin(newPin, confirmNewPin);

		// send deactivate command to deactivate the card
		OTPManager._access$300(manager).deactivate(card);

		// The account is saved only after activate, reset and deactivate all return. An exception
		// in any of them leaves the stored account unsaved.
		OTPManager._access$400(manager).saveAccount(account);

		return null;
	}
}
