/*
 * Opens the SQLite database at schema version 5 with one accounts table that keeps a serialized
 * account string under each unique id.
 */
package com.quateren.aotp.lib.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbHelper extends SQLiteOpenHelper {

	public DbHelper(DbStore dbStore, Context context) {
		super(context, "QuaterenOTP", null, 5);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE accounts (id TEXT UNIQUE, data TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On any version change the old table is dropped, so stored accounts are discarded before
		// the empty table is rebuilt.
		db.execSQL("DROP TABLE IF EXISTS accounts");
		db.execSQL("CREATE TABLE accounts (id TEXT UNIQUE, data TEXT)");
	}

}
