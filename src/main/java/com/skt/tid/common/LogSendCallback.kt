/*
 * Turns a send outcome into an async database delete: deleteSelected removes only the batch's ids,
 * joined by commas, while deleteAll passes an empty id string, and both report through the result
 * callback.
 */
package com.skt.tid.common

import com.skt.tid.common.data.ConvertData
import callback.DeleteCallback
import callback.DeleteResultCallback

internal class LogSendCallback(val data: ConvertData, val events: TidAppEvents, val callback: DeleteResultCallback): DeleteCallback {
    override fun deleteSelected() {
        val ids = data.id!!.joinToString(",")
        val database = events.database
        database.deleteErrorsAsync(ids, callback)
    }

    override fun deleteAll() {
        val database = events.database
        database.deleteErrorsAsync("", callback)
    }

}
