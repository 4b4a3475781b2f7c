/*
 * Stores one device ID in an SQLite file on shared external storage, at inappad/shared3.0.db, and
 * reads it back. The class is a singleton with synchronized public methods, so calls through it
 * run one at a time. Each call opens the database, does its work and closes it. A write opens with
 * create-if-needed and makes sure the table exists. A read opens read-only and gives up when the
 * file is missing. Unmounted storage or any database failure leaves nothing written, and a read
 * then returns null.
 */
package com.skplanet.syrupad.retargeting;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class SyrupAdCore {

	public final static String AD_TABLE_NAME		= "TadTable";
	public final static String AD_KEY			= "Key";
	public final static String AD_VALUE_TEXT		= "Value";
	public final static String AD_DATABASE_NAME	= "shared";
	public final static String AD_DATABASE_VERSION	= "3.0";
	public final static String AD_DATABASE_EXTENSION	= "db";
	private static final SyrupAdCore singleton = new SyrupAdCore();
	
	public final static String DeviceID				= "DeviceID";
	
	private SyrupAdCore()
	{ }

	public static final SyrupAdCore getInstance()
	{
		return singleton;
	}
	
	/**
	 * Skips empty IDs. Because Key is the primary key, "insert or replace" keeps at most one
	 * DeviceID row and overwrites the earlier value.
	 */
	public synchronized void writeDeviceIdToDB(String deviceId) {
		
		SQLiteDatabase database = openDatabase(SQLiteDatabase.CREATE_IF_NECESSARY);
		
		if(canDatabaseUse(database)) {
	    	StringBuffer sbuff = null;
	    	
			if( deviceId.length() <= 0 ) {
				closeDatabase(database);
				return;
			}

			sbuff = new StringBuffer();

			sbuff.append( "insert or replace into " ).append(AD_TABLE_NAME);
			sbuff.append( "(" ).append( AD_KEY ).append( ", " ).append( AD_VALUE_TEXT ).append( ") values(?, ?);" );

			try {
				database.beginTransaction();
				database.execSQL(sbuff.toString(), new Object[] { DeviceID, deviceId });
				database.setTransactionSuccessful();
				database.endTransaction();
			} catch(Throwable e) {
				closeDatabase(database);
			}
			
		}

		closeDatabase(database);
    }
	
	/**
	 * Scans every row and keeps a non-empty value whose key is DeviceID. Column 1 is the stored
	 * value, despite the local name. A failed query returns null.
	 */
	public synchronized String readDeviceIdFromDB() {
		String deviceid = null;
		
		SQLiteDatabase database = openDatabase(SQLiteDatabase.OPEN_READONLY);
		
		if(canDatabaseUse(database)) {
	    	StringBuffer sbuff = null;
			sbuff = new StringBuffer();
			
	    	sbuff.append( "select " ).append( AD_KEY ).append( " ," ).append( AD_VALUE_TEXT ).append(" from ").append(AD_TABLE_NAME);
	    	
	    	Cursor cursor = null;
	    	
	    	try { 
	    		cursor = database.rawQuery(sbuff.toString(), null); 
	    	}catch(Exception e) {
	    		closeDatabase(database);
	    		return deviceid;
	    	}
	    	
	    	if(cursor != null){	
	    		if(cursor.moveToFirst()) {
	    			while(!cursor.isAfterLast()) {
		    			String key = cursor.getString(1);
			    		if (key != null) {
			    			if(cursor.getString(0).equals(DeviceID) ){
			    				
			    				if(!TextUtils.isEmpty(key))
			    					deviceid = key;
			    			}
			    			
			    		}
			    		cursor.moveToNext();
		    		}
	    		}
	    		cursor.close();
    		}
		}
		
		closeDatabase(database);
		
		return deviceid;
	}
	
	/**
	 * Builds the path from the name, version and extension constants. For writes it opens or
	 * creates the file and then runs CREATE TABLE IF NOT EXISTS, returning null if that statement
	 * fails. For reads it returns null instead of creating a missing file. Storage that is not
	 * mounted also gives null.
	 */
	private SQLiteDatabase openDatabase(int flags) {
		SQLiteDatabase openDB = null;

		if(isAvailableSdcard()) {   			
			File filePath = new File(Environment.getExternalStorageDirectory(), "inappad");
			if(!filePath.exists())
			{
				filePath.mkdir();
			}
			
			StringBuffer path = new StringBuffer(filePath.getAbsolutePath());
			path.append("/").append(AD_DATABASE_NAME).append(AD_DATABASE_VERSION).append('.').append(AD_DATABASE_EXTENSION);
	     	
			if(flags == SQLiteDatabase.CREATE_IF_NECESSARY) {
				try{
					openDB = SQLiteDatabase.openDatabase(path.toString(), null, flags);
				}catch(Throwable e){ 
		 			 closeDatabase(openDB);
		 			 openDB = null;
		 	    }

				StringBuffer sbuff = new StringBuffer();
				sbuff.append( "CREATE TABLE IF NOT EXISTS ").append(AD_TABLE_NAME);
				sbuff.append(" (")
					.append(AD_KEY).append(" TEXT PRIMARY KEY  NOT NULL, ")
					.append(AD_VALUE_TEXT).append(" TEXT")
					.append(" )");
				
				if(!makeNewTable(openDB, sbuff.toString())) {
		 			 closeDatabase(openDB);
		 			 openDB = null;
		 		}
			} else if(flags == SQLiteDatabase.OPEN_READONLY) {
				File fileDA = new File(path.toString());
				if( !fileDA.exists() )
					openDB = null;
				else {
					try{
						openDB = SQLiteDatabase.openDatabase(path.toString(), null, flags);
					}catch(Throwable e){ 
			 			 closeDatabase(openDB);
			 			 openDB = null;
			 	    }
				}
			}
		}
		return openDB;
	}
	
	private void closeDatabase(SQLiteDatabase db) {
		if(db != null) db.close();
	}
	
	private boolean canDatabaseUse(SQLiteDatabase db) {
		return (db != null && isAvailableSdcard());
	}
	
	/**
	 * Returns true only once the statement has run and the transaction was marked successful. A
	 * null database or unmounted storage gives false.
	 */
	private boolean makeNewTable(SQLiteDatabase db, String sql) {
	    boolean isSuccess = false;
	    if(canDatabaseUse(db) == true) {
			try {
				db.beginTransaction();
				db.execSQL(sql);
				db.setTransactionSuccessful();
				db.endTransaction();
				isSuccess = true;
			} catch (Throwable s) {}
		}
		
		return isSuccess;
	}
		
	/**
	 * Only MEDIA_MOUNTED counts as available, which is the read-write state; read-only media is
	 * treated as absent.
	 */
	public boolean isAvailableSdcard() {
	 	String state = Environment.getExternalStorageState();
	
	 	return state.equals(Environment.MEDIA_MOUNTED);
	}
	
}
