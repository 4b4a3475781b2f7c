/*
 * Persists accounts in SQLite by wrapping each operation in a one-off command object. Each command
 * reads and writes the shared database field directly and runs at once through doCall, whose
 * Object result each method casts back.
 */
package com.quateren.aotp.lib.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quateren.aotp.lib.Account;

public class DbStore implements Store {

	SQLiteDatabase database;
	private DbHelper dbHelper;

	static final String columns[] = { "id", "data" };

	public DbStore(Context context) {
		dbHelper = new DbHelper(this, context);
		// Opening the writable database here makes DbHelper create or upgrade the table before any
		// command runs.
		database = dbHelper.getWritableDatabase();
	}

	private Object doCall(AccountCommand command) {
		return command.execute();
	}

	public void close() {
		database.close();
		dbHelper.close();
	}

	@Override
	public Account load(String id) {
		return (Account) doCall(new LoadAccountCommand(this, id));
	}

	@Override
	public Account[] loadAll() {
		return (Account[]) doCall(new LoadAllAccountsCommand(this));
	}

	@Override
	public void remove(String id) throws Exception {
		int deleteRet = ((Integer) doCall(new RemoveAccountCommand(this, id)))
				.intValue();

		// Zero deleted rows means no account had this id.
		if (deleteRet == 0)
			throw new Exception("Unable to find the specified account");
	}

	@Override
	public void save(Account account) {
		doCall(new SaveAccountCommand(this, account));
	}

}
