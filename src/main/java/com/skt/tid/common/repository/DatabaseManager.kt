/*
 * Keeps a local SQLite log of error texts, capped at about 100 rows, so they can be read back in a
 * batch and deleted by id. Saving trims old rows and then inserts a timestamped row. Loading reads
 * the oldest rows into a ConvertData with device model and serial. Deleting removes the listed ids
 * and reports through a callback. Every database step locks the same string and closes the
 * database when done, so calls run one at a time.
 */
package com.skt.tid.common.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.data.ErrorList
import com.skt.tid.common.utils.Logger

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import callback.DatabaseCallback
import util.ErrorDataUtil

class DatabaseManager(private val context: Context) {

    /**
     * Only deleteErrorsAsync uses this scope. The suspend functions run in the caller's coroutine
     * context.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private val dbName = "SSOErrorDB"
    private val dbTableName = "error_table"
    private val dbVersion: Int = 1
    /**
     * Used as the OFFSET in trimOldRows, so 99 old rows survive and the following insert brings
     * the table to 100.
     */
    private val maxRows: Int = 99
    /**
     * Caps how many rows buildConvertData returns in one batch.
     */
    private val rowLimit: String = "100"

    private val createTableSql =
        "CREATE TABLE IF NOT EXISTS $dbTableName (_id INTEGER PRIMARY KEY,error_text TEXT, create_date VARCHAR(30))"

    private val dropTableSql = "DROP TABLE IF EXISTS $dbTableName"

    private val dbHelper: ErrorDbHelper

    /**
     * Reports -1 for an empty id string. Otherwise it reports 1 from deleteRowsByIds, even if the
     * delete failed. The callback runs on an IO thread, not the main thread.
     */
    fun deleteErrorsAsync(ids: String, callback: DatabaseCallback): Unit {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                when {
                    (ids.isNotEmpty()) -> deleteRowsByIds(ids)
                    else -> -1
                }
            }
            callback.onResult(result)
        }
    }

    /**
     * Returns the new row id. It returns 0 for empty input or a caught error.
     */
    suspend fun saveError(errorText: String): Int = coroutineScope {
        async { insertErrorRow(errorText) }.await()
    }

    suspend fun loadErrors(): ConvertData? = coroutineScope {
        async { buildConvertData() }.await()
    }

    /**
     * Trimming runs before the empty-text check, so even an empty call can delete old rows.
     */
    private fun insertErrorRow(errorJson: String): Int {
        trimOldRows()

        if (errorJson.isNotEmpty()) {
            try {
                synchronized(dbTableName) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                    val date = Date()
                    val nDate = dateFormat.format(date)

                    val db = dbHelper.writableDatabase
                    val data = ContentValues()
                    data.put("error_text", errorJson)
                    data.put("create_date", nDate)
                    // SQLiteDatabase.insert returns -1 on failure, so that value can reach the
                    // caller too.
                    val insertedRow = db?.insert(dbTableName, null, data)

                    Logger.debug(Logger.TAG, "insertedRow:$insertedRow")
                    db?.close()
                    return insertedRow?.toInt() ?: 0
                }
            } catch (e: Exception) {
                Logger.error(Logger.TAG, e.message)
            }
        }
        return 0
    }

    private fun trimOldRows() {
        synchronized(dbTableName) {
            try {
                var query = ""
                val db = dbHelper.writableDatabase
                // Creating the table here lets the trim query run even if the table has been
                // dropped.
                db.execSQL(createTableSql)

                val total = maxRows

                // Deletes every row except the newest [maxRows] ones
                query =
                        "DELETE FROM $dbTableName WHERE _id <= (SELECT _id FROM (select * from $dbTableName order by _id DESC limit $total, 1) A)"

                // Example: with ids 1..150, OFFSET 99 picks id 51, so ids 1..51 are deleted and
                // 52..150 stay. With fewer than 100 rows the subquery yields NULL, and nothing
                // matches.
                val rs = db.rawQuery(query, null)

                // A statement run through rawQuery only executes when its cursor is stepped, so
                // this empty loop forces the DELETE. The same holds for the loop in
                // deleteRowsByIds.
                while (rs.moveToNext()) {}

                db.close()
            } catch (e: Exception) {
                Logger.error(Logger.TAG, e.message)
            }
        }
    }

    private fun deleteRowsByIds(rows: String): Int {
        synchronized(dbTableName) {
            try {
                val db = dbHelper.writableDatabase
                // The comma separated ids are bound as arguments instead of being put into the SQL text
                val idArgs = rows.split(",").map { it.trim() }.toTypedArray()
                // Example: "3, 7" becomes args ["3","7"] and placeholders "?,?".
                val placeholders = idArgs.joinToString(",") { "?" }
                val rs = db.rawQuery("DELETE FROM $dbTableName WHERE _id IN ($placeholders)", idArgs)

                while (rs.moveToNext()) {
                }

                db.close()
            } catch (e: Exception) {
                Logger.error(Logger.TAG, e.message)
            }
        }
        return 1
    }

    /**
     * Rows come back in ascending _id order, oldest first, up to rowLimit. Null is returned when
     * there are no rows, no parsable rows, or the query throws.
     */
    private fun buildConvertData(): ConvertData? {
        val idRows = ArrayList<Int>()
        val errorListRows = ArrayList<ErrorList>()
        var ret: ConvertData? = null
        try {
            synchronized(dbTableName) {
                val db = dbHelper.readableDatabase
                val c = db?.query(
                    dbTableName,
                    arrayOf("_id", "error_text"),
                    null,
                    null,
                    null,
                    null,
                    "_id",
                    rowLimit
                )

                if (c == null) return ret

                while (c.moveToNext()) {
                    val id = c.getInt(c.getColumnIndexOrThrow("_id"))
                    val errorString = c.getString(c.getColumnIndexOrThrow("error_text"))
                    val errorList = ErrorDataUtil.toErrorList(errorString)

                    // The id is kept even when its text does not parse. This lets the caller
                    // delete those rows as well, but the two lists can then differ in length.
                    idRows.add(id)
                    errorList?.let {
                        errorListRows.add(it)
                    }
                }

                if (idRows.size > 0 && errorListRows.size > 0) {
                    val model = ErrorDataUtil.getModel()
                    val serial = ErrorDataUtil.getSerial()

                    ret = ConvertData(idRows, errorListRows, serial, model)
                }
                db?.close()
            }
        } catch (e: Exception) {
            Logger.error(Logger.TAG, e.message)
        }
        return ret
    }

    /**
     * This runs after the property initializers above, so dbName and dbVersion are already set
     * when the helper reads them.
     */
    init {
        dbHelper = ErrorDbHelper(context)
    }

    private inner class ErrorDbHelper(
        context: Context
    ) : SQLiteOpenHelper(context, dbName, null, dbVersion) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(createTableSql)
            Logger.debug(Logger.TAG, "Create Table completed")
        }

        /**
         * Any version change drops the table, discarding all stored errors.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL(dropTableSql)
            onCreate(db)
        }
    }
}
