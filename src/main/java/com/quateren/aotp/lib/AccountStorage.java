package com.quateren.aotp.lib;

import com.quateren.aotp.lib.store.DefaultAccountStore;
import com.quateren.aotp.lib.store.Store;

/**
 * Wraps a pluggable Store. Keys are lower-cased, and store errors become codes 11 (save), 12
 * (load) and 13 (remove).
 */
public final class AccountStorage {

	/**
	 * Pluggable storage for accounts.
	 */
	private Store store = new DefaultAccountStore();

	/**
	 * Function updates account's storeId with it's current id. 
	 * 
	 * @param acc Account to be updated.
	 */
	private static void updateStoreId(Account acc){
		if(acc == null)
			return;
		
		// storeId records the key the account was last loaded or saved under.
		acc.storeId = acc.getId();
	}

	/**
	 * Function converts key into lower case format.
	 * @param key  key to be converted.
	 * @return null if key is given as null else lower case format of key.
	 */
	private static String normalizeKey( String key )
	{
		if( key == null )
			return null;
		
		return key.toLowerCase();
	}

	/**
	 * load account from store and update it's storeId with it's id.
	 * 
	 * @param key Key, uniquely identifies Account in store.
	 * @return Loaded account.
	 * @throws OTPException thrown for store related error.
	 */
	public final Account loadAccount(String key) throws OTPException {
		
		key = normalizeKey(key);
		Account acc = null;
		try {
		acc = store.load(key);
		} catch(Exception e){
			throw Err.create(12, e);
		}
		// A null load result is returned as null.
		updateStoreId(acc);
		return acc;
	}

	/**
	 * if acc is already stored and it's storeId is changed, then account is removed (using storeId) from store. Save acc into store and update it's storeId.
	 * 
	 * @param acc Account to be saved.
	 * @throws OTPException thrown for store related error.
	 */
	public final void saveAccount(Account acc) throws OTPException {
		// If the id changed since the last load or save, the old entry is removed once the new
		// one is saved so no stale copy remains. If the save fails, the old entry is kept.
		String oldId = acc.storeId;
		updateStoreId(acc);
		try {
		 store.save(acc);
		} catch(Exception e){
			acc.storeId = oldId;
			throw Err.create(11, e);
		}
		if ( oldId != null && !oldId.equals(acc.getId())
				&& !normalizeKey(oldId).equals(normalizeKey(acc.getId()))) {
			removeAccount(oldId);
		}
		
	}

	/**
	 * Pluggable interface for external storage.
	 * @param store interface to external storage.
	 */
	public final void setStore(Store store) {
		this.store = store;
	}

	/**
	 * Loads available accounts from store and updates it's storeId with its id.
	 * 
	 * @return All stored accounts.
	 * @throws OTPException thrown for store related error.
	 */
	public final Account[] loadAllAccounts()
			throws OTPException {
		Account[] list= null;
		try {
			list = store.loadAll();
		} catch(Exception e){
			throw Err.create(12, e);
		}
		for (int i = 0; i < list.length; i++) {
			updateStoreId(list[i]);
		}
		return list;
	}

	/**
	 * Removes account from the store.
	 * 
	 * @param key key, uniquely identifies Account, to be removed from store.
	 * @throws OTPException thrown for store related error.
	 */
	public final void removeAccount(String key) throws OTPException {

		key = normalizeKey(key);
		try {
		store.remove(key);
		} catch(Exception e){
			throw Err.create(13, e);
		}
	}

}
