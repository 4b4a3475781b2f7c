package com.quateren.aotp.lib.store;

import com.quateren.aotp.lib.Account;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A very simple in-memory implementation of Store that just stores accounts
 * in a hash table.
 * 
 * This implementation does NOT persist any data.
 */
public class MemoryStore implements Store {
	
	/**
	 * Hashtable rejects null keys and values, so loading or saving with a null id throws.
	 */
	private Hashtable accounts = new Hashtable();
	
	@Override
	public Account load(String id) {
		return (Account) accounts.get(id);
	}

	@Override
	public Account[] loadAll() {
		// Array is sized before enumerating; order follows the table's enumeration, not insertion.
		Account[] accts = new Account[accounts.size()];
		int i = 0;
		for (Enumeration e = accounts.elements(); e.hasMoreElements(); i++) {
			Account account = (Account) e.nextElement();
			accts[i] = account;
		}
		return accts;
	}

	@Override
	public void remove(String id) {
		accounts.remove(id);
	}

	@Override
	public void save(Account account) {
		String id = account.getId();
		// Saving an existing id replaces the earlier account.
		accounts.put(id, account);
	}
}
