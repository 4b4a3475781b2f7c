package com.quateren.aotp.lib;

final class SaveAccountJob extends OTPJob {

	private final OTPManager manager;
	private final Account acc;
	
	/**
	 * Constructs a SaveAccountJob instance.
	 * 
	 * @param manager instance of the OTPManager
	 * @param acc Account instance to save
	 */
	SaveAccountJob(OTPManager manager, Account acc) {
		this.manager = manager;
		this.acc = acc;
	}

	/**
	 * Guarantees Account object to be not null and calls the OTPAccount store to save the Account object.
	 *
	 */
	@Override
	public final Object execute() throws OTPException {
		// A null account is reported as error 34 instead of failing inside storage.
		if(acc==null) {
			throw OTPManager.err(34);
		}
		// Storage may first remove the entry under the old store id if the account id changed.
		manager.storage.saveAccount(acc);

		return null;
	}
}
