/*
 * Stores one error text in the local table and returns the new row id. Before inserting, it trims
 * the table to the newest rows. Both steps lock the same string literal as the repository's
 * delete, so neither runs in parallel with a delete.
 */
package com.skt.tid.common.repository

import android.content.ContentValues
import com.skt.tid.common.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class InsertErrorLogJob(private val repository: ErrorLogRepository, private val logText: String) {
    suspend fun insert(scope: CoroutineScope): Int {
        // The caller suspends on await, so the result is only available after both the trim and
        // the insert have finished.
        val jobPromise = scope.async {

            synchronized("error_table") {
                try {
                    val db = repository.dbHelper.writableDatabase
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS error_table " +
                                "(_id INTEGER PRIMARY KEY,error_text TEXT, create_date VARCHAR(30))"
                    )

                    // Drop older rows so that only the newest 99 remain
                    val sqlDelete =
                        "DELETE FROM error_table WHERE _id <= " + "(SELECT _id FROM " + "(select * from error_table order by _id DESC limit 99, 1)" + " A)"

                    // With rows 1 to 150, the inner query skips 99 rows in descending order and
                    // yields id 51, so ids 1 to 51 are deleted and 99 remain; with fewer than 100
                    // rows the subquery is empty and nothing is deleted.
                    db.execSQL(sqlDelete)
                    db.close()
                } catch (e: Exception) {
                    Logger.instance.error("_SSOCommon_", e.message)
                }
            }

            // The result stays 0 when the text is empty or when the insert block throws.
            var resultData = 0
            if (logText.isNotEmpty()) {
                try {
                    synchronized("error_table") {
                        val c = Date()
                        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                        val formattedDate = df.format(c)

                        val db = repository.dbHelper.writableDatabase
                        val values = ContentValues()
                        values.put("error_text", logText)
                        values.put("create_date", formattedDate)

                        // The insert returns the new row id, or -1 when SQLite rejects the row.
                        val insertedRow = db?.insert("error_table", null, values)
                        Logger.instance.debug("_SSOCommon_", "insertedRow:$insertedRow")
                        db?.close()

                        try {
                            resultData = insertedRow?.toInt() ?: 0
                        } catch (e: Exception) {
                            Logger.instance.error("_SSOCommon_", e.message)
                            throw IllegalMonitorStateException()
                        }
                    }
                } catch (e: Exception) {
                    Logger.instance.error("_SSOCommon_", e.message)
                }
            }

            return@async resultData
        }
        return jobPromise.await()
    }
}
