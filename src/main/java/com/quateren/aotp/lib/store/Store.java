package com.quateren.aotp.lib.store;

import com.quateren.aotp.lib.Account;

/**
 * Abstraction of the storage used for OTP accounts. It is used
 * to retrieve and persist Account data.
 */
public interface Store {

	/**
	 * Load a single Account from the store.
	 * 
	 * @param id the unique id of the Account that has to be loaded.
	 * @return the loaded Account.
	 */
	Account load(String id);

	/**
	 * Load all Accounts from the store.
	 * 
	 * @return the loaded Accounts.
	 */
	Account[] loadAll();

	/**
	 * Remove an Account from the store.
	 * 
	 * @param id the unique id of the Account that has to be deleted.
	 */
	void remove(String id) throws Exception;

	/**
	 * Save an Account to the store.
	 * 
	 * @param account the Account that has to be saved.
	 */
	void save(Account account);
}
