/*
 * Saves an account as an upsert: it serializes the account with OTP_AccountUri.format, then either
 * inserts a new row or updates the existing row with the same id.
 */
package com.quateren.aotp.lib.store;

import android.content.ContentValues;

import com.quateren.aotp.lib.Account;
import com.quateren.aotp.lib.OTP_AccountUri;

final class SaveAccountCommand implements AccountCommand {

	private DbStore store;
	private Account account;

	SaveAccountCommand(DbStore store, Account account) {
		this.store = store;
		this.account = account;
	}

	@Override
	public final Object execute() {
		String id = account.getId();
		String accStr = OTP_AccountUri.format(account);

		ContentValues values = new ContentValues(DbStore.columns.length);
		values.put(DbStore.columns[0], id);
		values.put(DbStore.columns[1], accStr);

		// Existence is checked through store.load, which also parses the stored row, so each save
		// costs a query and a parse before the write.
		if (store.load(id) == null)
			store.database.insert("accounts", null, values);
		else
			store.database.update("accounts", values, "id=?", new String[] { id });

		return null;
	}

}
