/*
 * Deletes the accounts row with the given id and returns the deleted-row count as an Integer,
 * which DbStore.remove checks for zero.
 */
package com.quateren.aotp.lib.store;

final class RemoveAccountCommand implements AccountCommand {
	private DbStore store;
	private String accountId;

	RemoveAccountCommand(DbStore dbStore, String id) {
		this.store = dbStore;
		this.accountId = id;
	}

	@Override
	public final Object execute() {
		return store.database.delete("accounts", "id=?", new String[] { accountId });
	}
}
