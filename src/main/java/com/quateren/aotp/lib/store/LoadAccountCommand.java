/*
 * Loads one account by id: it queries the accounts table for a matching row and parses that row's
 * data column back into an Account with OTP_AccountUri.
 */
package com.quateren.aotp.lib.store;

import android.database.Cursor;

import com.quateren.aotp.lib.Account;
import com.quateren.aotp.lib.OTP_AccountUri;

final class LoadAccountCommand implements AccountCommand{

	private DbStore store;
	private String accountId;
	
	LoadAccountCommand(DbStore store, String id) {
		this.store = store;
		this.accountId = id;
	}

	@Override
	public final Object execute() {
		
		Cursor cursor = null;
		Account account = null;
		
		try
		{
			cursor = store.database.query("accounts", DbStore.columns, "id=?", new String[]{accountId}, null, null, null);
			
			// Only the first row is read, since the id column is unique; with no match the method
			// returns null.
			if(cursor.moveToFirst())
			{
				String accStr = cursor.getString(cursor.getColumnIndexOrThrow(DbStore.columns[1]));
				account = OTP_AccountUri.parse(accStr);
			}

		}
		finally
		{
			// The cursor is closed even when the query or the parsing throws.
			if(cursor != null)
				cursor.close();
		}
		return account;
	}

}
