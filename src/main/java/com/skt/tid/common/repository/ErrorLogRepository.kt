/*
 * Owns the SQLite store of pending error logs and removes rows once they have been uploaded.
 * deleteLogs runs on an IO coroutine and deletes the given ids while holding a lock on the
 * table-name literal, the same lock InsertErrorLogJob uses. It then cancels and clears the
 * manager's sender job. When a deletion is reported, it asks the controller to send logs again, so
 * uploads repeat in batches until a delete reports that nothing was removed.
 */
package com.skt.tid.common.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.skt.tid.common.LogSendController
import com.skt.tid.common.SsoLogManager
import com.skt.tid.common.callback.DeleteCallback
import com.skt.tid.common.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ErrorLogRepository(context: Context) {

    val dbHelper = ErrorLogDbHelper(context)
    private val scope = CoroutineScope(Dispatchers.IO)

    fun deleteLogs(ids: List<Int>, callback: DeleteCallback) {
        scope.launch {
            val deleteResult = withContext(Dispatchers.IO) {
                var result = -1
                // An empty id list leaves result at -1, which is reported as a send failure.
                if (ids.isNotEmpty()) {
                    synchronized("error_table") {
                        // Counted as success unless no row was deleted
                        result = 1
                        try {
                            val db = dbHelper.writableDatabase
                            // Each id gets its own ? placeholder; for ids 3, 4 and 7 the clause
                            // becomes _id IN (?,?,?) with the three strings bound in order.
                            val idStrings = ids.map { it.toString() }.toTypedArray()
                            val placeholder = idStrings.joinToString(",") { "?" }
                            val affectedRows = db.delete(
                                "error_table",
                                "_id IN ($placeholder)",
                                idStrings
                            )
                            if (affectedRows == 0) {
                                result = -1
                            } else {
                                result = 1
                            }
                            db.close()
                        } catch (e: Exception) {
                            Logger.instance.error("_SSOCommon_", e.message)
                        }
                    }
                }
                result
            }

            // The callback must be a LogSendController, since the retry goes through its
            // logManager.
            val controller = callback as LogSendController
            SsoLogManager.senderJob?.cancel()
            SsoLogManager.senderJob = null
            if (deleteResult == -1) {
                Logger.instance.debug("_SSOCommon_", "send fail")
            } else {
                Logger.instance.debug("_SSOCommon_", "selected logs have been deleted. Retry send remain logs.")
                controller.logManager.sendLogs()
            }
        }
    }

    inner class ErrorLogDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        /**
         * This schema matches the CREATE statement that InsertErrorLogJob runs before every
         * insert.
         */
        private val sqlCreate = ("CREATE TABLE IF NOT EXISTS $TABLE_ERROR_LOG ("
                + "_id INTEGER PRIMARY KEY,"
                + "error_text" + " TEXT, " + "create_date" + " VARCHAR(30))")

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(sqlCreate)
            Logger.instance.debug("_SSOCommon_", "Create Table completed")
        }

        /**
         * Any version change drops the table and recreates it, which discards the stored logs.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE_ERROR_LOG")
            onCreate(db)
        }
    }

    companion object {
        private const val DATABASE_NAME = "SSOErrorDB"
        private const val DATABASE_VERSION = 1
        private const val TABLE_ERROR_LOG = "error_table"
    }
}
