/*
 * Reads every row of the accounts table, in whatever order the query returns them, and parses each
 * data column into an Account, returning them as an array.
 */
package com.quateren.aotp.lib.store;

import android.database.Cursor;

import com.quateren.aotp.lib.Account;
import com.quateren.aotp.lib.OTP_AccountUri;

final class LoadAllAccountsCommand implements AccountCommand{

	private DbStore store;
	LoadAllAccountsCommand(DbStore store) {
		this.store = store;
	}

	@Override
	public final Object execute() {
		Account[] accounts;
		Cursor cursor = null;
		try {
			cursor = store.database.query("accounts", DbStore.columns, null, null, null, null, null);
			// The array is sized by the row count up front; an empty table yields a zero-length
			// array.
			accounts = new Account[cursor.getCount()];
			int i=0;
			while (i<cursor.getCount())
			{
				// The cursor starts before the first row, so the first moveToNext lands on row 0.
				cursor.moveToNext();
				String accountUri = cursor.getString(cursor.getColumnIndexOrThrow(DbStore.columns[1]));
				accounts[i] = OTP_AccountUri.parse(accountUri);
				i++;
			}
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
		}
		return accounts;
	}
}
