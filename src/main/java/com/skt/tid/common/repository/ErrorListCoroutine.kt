/*
 * Reads up to 100 stored error records from the local error_table, parses each record's JSON text
 * into an ErrorList, and bundles the row ids with the parsed records, the device IP and a
 * timestamp into a ConvertData. fetch runs the read in an async block on the caller's scope and
 * suspends until that block finishes. Null comes back when no query can be made, when no record
 * parses, or when a step throws, since exceptions are only logged. Table access is serialized by
 * locking on the "error_table" string.
 */
package com.skt.tid.common.repository

import com.google.gson.Gson
import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.data.ErrorList
import com.skt.tid.common.utils.CommonUtils
import com.skt.tid.common.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ErrorListCoroutine(
    private val repository: ErrorLogRepository
) {
    suspend fun fetch(scope: CoroutineScope): ConvertData? {
        val asynchronous = scope.async {
            val idxList = arrayListOf<Int>()
            var errList = arrayListOf<ErrorList>()
            var ret: ConvertData? = null

            try {
                synchronized("error_table") {
                    val db = repository.dbHelper.readableDatabase
                    val columns = arrayOf("_id", "error_text")

                    // Rows come back ordered by _id ascending and capped at 100, so the oldest
                    // records are read first.
                    val cursor = db?.query(
                        "error_table",
                        columns,
                        null,
                        null,
                        null,
                        null,
                        "_id",
                        "100" // Limit
                    ) ?: return@async null

                    while (cursor.moveToNext()) {
                        val idx = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                        val resp_text: String =
                            cursor.getString(cursor.getColumnIndexOrThrow("error_text"))
                        var errOb: ErrorList? = null

                        try {
                            errOb = Gson().fromJson(resp_text, ErrorList::class.java)
                        } catch (e: Exception) {
                            Logger.error("CommonUtils", e.message)
                        }

                        // The id is kept even when the JSON failed to parse, so idxList can be
                        // longer than errList: three rows with one malformed give three ids but
                        // two ErrorList objects.
                        idxList.add(idx)

                        if (errOb != null) {
                            errList.add(errOb)
                        }
                    }

                    // A ConvertData is built only when at least one row was read and at least one
                    // row parsed.
                    if (idxList.size > 0 && errList.size > 0) {
                        ret = ConvertData(
                            idxList,
                            errList,
                            CommonUtils.getLocalIpAddress(),
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                            ).format(Date())
                        )
                    }

                    cursor.close()
                    db.close()
                }
            } catch (e: Exception) {
                // Any exception is logged here, and the block then returns whatever ret holds,
                // which is null unless the ConvertData had already been built.
                Logger.error("_SSOCommon_", e.message)
            }

            return@async ret
        }

        return asynchronous.await()
    }
}
