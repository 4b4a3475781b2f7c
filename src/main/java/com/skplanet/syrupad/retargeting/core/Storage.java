/*
 * Persists a SAID and its time as key/value rows in a SQLite file on external storage, under the
 * "inappad" folder. The rows are keyed DeviceID and DeviceIDTime. writeToDatabase opens or creates
 * the file and table through openDatabase, then upserts both rows in one transaction.
 * readFromDatabase opens the file read-only, scans every row, and if the time is still unknown
 * afterwards, takes the folder's last-modified time and writes it back. Both public methods are
 * synchronized on the instance, and each returns early when the matching storage permission is
 * denied or storage is not mounted.
 */
package com.skplanet.syrupad.retargeting.core;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.skplanet.syrupad.retargeting.common.LogUtil;

import java.io.File;

public class Storage extends ContextWrapper {

    public static final String AD_TABLE_NAME = "TadTable";
    public static final String AD_KEY = "Key";
    public static final String AD_VALUE_TEXT = "Value";
    public static final String DEVICE_ID = "DeviceID";
    public static final String DEVICE_ID_TIME = "DeviceIDTime";
    public static final String AD_DEBUG = "DebugFlag";
    /**
     * openDatabase joins these into the file name: "shared" + "3.0" + "." + "db" gives
     * shared3.0.db.
     */
    public static final String AD_DATABASE_NAME = "shared";
    public static final String AD_DATABASE_VERSION = "3.0";
    public static final String AD_DATABASE_EXTENSION = "db";

    public Storage(Context context) {
        super(context);
    }

    /**
     * Synchronization write SAID to SQLite DB.
     *
     * @param saidBundle SaidBundle.
     */
    public synchronized void writeToDatabase(SaidBundle saidBundle) {

        // The database lives on external storage, so without write permission nothing is opened
        // and the call returns silently.
        if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            LogUtil.debug("Storage.writeToDatabase(), no permission.");
            return;
        }

        // CREATE_IF_NECESSARY selects openDatabase's branch that creates the file and table; it
        // yields null when storage is unmounted or setup fails.
        SQLiteDatabase db = openDatabase(SQLiteDatabase.CREATE_IF_NECESSARY);

        if (canDatabaseUse(db)) {

            // said must be non-null; an empty said skips both inserts and only closes the
            // database.
            if (saidBundle.said.length() > 0) {

                StringBuffer sb = new StringBuffer();
                // The key and the SAID are bound as parameters; "insert or replace" on the
                // primary-key column keeps at most one row per key.
                sb.append("insert or replace into ").append(AD_TABLE_NAME).append("(").append(AD_KEY).append(", ").
                        append(AD_VALUE_TEXT).append(") ").append("values(?, ?);");
                LogUtil.debug("Storage.writeToDatabase(), sb:" + sb.toString());

                StringBuffer sbTime = new StringBuffer();
                // The time is a long, so it is written straight into the SQL text as a digit
                // string under the DeviceIDTime key.
                sbTime.append("insert or replace into ").append(AD_TABLE_NAME).append("(").append(AD_KEY).append(", ").
                        append(AD_VALUE_TEXT).append(") ").append("values('").append(DEVICE_ID_TIME).append("', '").append(saidBundle.time).
                        append("');");
                LogUtil.debug("Storage.writeToDatabase(), sb:" + sbTime.toString());
                

                // Both upserts run in one transaction so the SAID and its time are committed
                // together.
                try {
                    db.beginTransaction();
                    db.execSQL(sb.toString(), new Object[]{DEVICE_ID, saidBundle.said});
                    db.execSQL(sbTime.toString());
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } catch (Throwable throwable) {
                    LogUtil.exception("Storage.writeToDatabase(), failed to write.");
                    closeDatabase(db);
                }
            } else {
                LogUtil.debug("Storage.writeToDatabase(), invalid said.");
            }
        }
        closeDatabase(db);
    }
    

    /**
     * Synchronization read SAID from SQLite DB.
     *
     * @return SaidBundle
     */
    public synchronized SaidBundle readFromDatabase() {

        SaidBundle saidBundle = null;

        // Reading also needs external storage permission; without it the method returns null.
        if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            LogUtil.debug("Storage.readFromDatabase(), No permission.");
            return saidBundle;
        }

        // The read-only branch returns null when the file does not exist yet, so a read never
        // creates the file.
        SQLiteDatabase db = openDatabase(SQLiteDatabase.OPEN_READONLY);

        if (canDatabaseUse(db)) {
            StringBuffer sb = new StringBuffer();
            sb.append("select ").append(AD_KEY).append(" ,").append(AD_VALUE_TEXT).append(" from ").append(AD_TABLE_NAME);
            Cursor c = null;
            try {
                // A failed query, for example when the table is missing, closes the database and
                // returns null.
                c = db.rawQuery(sb.toString(), null);
            } catch (Exception e) {
                LogUtil.exception("Storage.readFromDatabase(), failed to read.");
                closeDatabase(db);
                return saidBundle;
            }
            if (c != null) {

                // An empty table leaves the result null; otherwise a bundle is returned even
                // without a DeviceID row, with said null and time 0 unless a time row was read.
                if (c.moveToFirst()) {
                    saidBundle = new SaidBundle();
                    while (!c.isAfterLast()) {
                        // Column 1 is Value and column 0 is Key, following the order in the
                        // select.
                        String value = c.getString(1);
                        if (value != null) {
                            if (c.getString(0).equals(DEVICE_ID)) {
                                if (!TextUtils.isEmpty(value)) {
                                    saidBundle.said = value;
                                    // Long.MAX_VALUE marks the time as unknown. A DeviceIDTime row
                                    // read after this row overwrites it, but one read before it is
                                    // overwritten here, because the query has no ORDER BY.
                                    saidBundle.time = Long.MAX_VALUE;
                                }
                            } else if (c.getString(0).equals(DEVICE_ID_TIME)) {
                                try {
                                    // An unparsable stored time is ignored and the earlier value
                                    // is kept.
                                    saidBundle.time = Long.parseLong(value);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        c.moveToNext();
                    }
                    
                    // no stored time: fall back to the folder's modification time and persist it
                    if(saidBundle.time == Long.MAX_VALUE) {
                        saidBundle.time = getLastModifiedFolderTime();
                        // writeToDatabase is synchronized on this same instance, which this thread
                        // already holds, so the call reenters. It opens its own read-write
                        // connection while this read-only one is still open, and it checks write
                        // permission separately, so the time may be returned without being saved.
                        writeToDatabase(saidBundle);
                    }
                }
                c.close();
            }
        }
        closeDatabase(db);
        return saidBundle;
    }


    /**
     * Returns null when storage is not mounted, when opening or table creation fails, when a
     * read-only open finds no file, or when openParam is neither of the two handled flags.
     */
    private SQLiteDatabase openDatabase(final int openParam) {

        SQLiteDatabase db = null;

        if(!isAvailableSdcard()) {
            return db;
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "inappad");
        if(!folder.exists()) {
            // The mkdir result is not checked; if the folder cannot be made, the open below throws
            // and is caught.
            folder.mkdir();
        }
        
        StringBuffer sb = new StringBuffer(folder.getAbsolutePath());
        sb.append("/").append(AD_DATABASE_NAME).append(AD_DATABASE_VERSION).append('.').append(AD_DATABASE_EXTENSION);

        // create shared database
        if (openParam == SQLiteDatabase.CREATE_IF_NECESSARY) {
            try {
                // If the open throws, db stays null, and makeNewTable then returns false for it,
                // so null is returned.
                db = SQLiteDatabase.openDatabase(sb.toString(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
            } catch (Throwable throwable) {
                closeDatabase(db);
                db = null;
            }

            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("CREATE TABLE IF NOT EXISTS ").append(AD_TABLE_NAME).append(" (").
                    append(AD_KEY).append(" TEXT PRIMARY KEY  NOT NULL, ").append(AD_VALUE_TEXT).
                    append(" TEXT").append(" )");
            // The table is created on every read-write open; IF NOT EXISTS makes this a no-op once
            // it exists.
            if (!makeNewTable(db, sqlBuffer.toString())) {
                closeDatabase(db);
                db = null;
            }
        } else if (openParam == SQLiteDatabase.OPEN_READONLY) {
            File file = new File(sb.toString());
            if (file.exists()) {
                try {
                    db = SQLiteDatabase.openDatabase(sb.toString(), null, SQLiteDatabase.OPEN_READONLY);
                } catch (Throwable throwable) {
                    closeDatabase(null);
                }
            }
        }

        return db;
    }

    private void closeDatabase(final SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    /**
     * The mount state is checked again because storage can be unmounted after the file was opened.
     */
    private boolean canDatabaseUse(final SQLiteDatabase db) {
        return db != null && isAvailableSdcard();
    }

    /**
     * Returns true only when the statement ran and the transaction was marked successful; any
     * throwable leaves false and the caller closes the database.
     */
    private boolean makeNewTable(final SQLiteDatabase db, final String create) {
        boolean isSuccess = false;
        if (!canDatabaseUse(db)) {
            return isSuccess;
        }
        try {
            db.beginTransaction();
            db.execSQL(create);
            db.setTransactionSuccessful();
            db.endTransaction();
            isSuccess = true;
        } catch (Throwable throwable) {
        }
        return isSuccess;
    }


    /**
     * 저장공간 유무, read/write 가능 유무
     *
     * @return SD카드유무를 리턴한다.
     */
    private boolean isAvailableSdcard() {
        return (android.os.Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the inappad folder's last-modified time in milliseconds since the epoch, or
     * Long.MAX_VALUE when storage is unmounted or the folder is missing; in that case
     * readFromDatabase stores Long.MAX_VALUE as the time.
     */
    public long getLastModifiedFolderTime() {
        long time = Long.MAX_VALUE;
        
        if(isAvailableSdcard()) {
            File folder = new File(Environment.getExternalStorageDirectory(), "inappad");
            if(folder.exists()) {
                time = folder.lastModified();
            }
        }
        
        return time;
    }
}
