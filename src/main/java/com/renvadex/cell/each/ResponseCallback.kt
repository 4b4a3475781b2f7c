/*
 * Adapts a Retrofit string callback into a (success, data) lambda. Success is reported only for
 * HTTP 200 with a non-null JSON body whose "code" is 200, and the "data" object is then passed on.
 */
package com.renvadex.cell.each

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.util.Logger

class ResponseCallback(
    private val callback: (Boolean, JSONObject?) -> Unit
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            if (response.code() == 200) {
                val resp = response.body()
                if (resp != null) {
                    val json = JSONObject(resp)

                    // optInt returns 0 when "code" is missing, so such bodies count as failures.
                    if (json.optInt("code") == 200) {
                        callback(true, json.optJSONObject("data"))
                        return
                    }
                }
            }

            // Any other outcome, including parse errors and network failures, reports false with
            // null data.
            callback(false, null)
        } catch (e: Exception) {
            Logger.logWarning("CellPuiProductGrid_Store", e.message)
            callback(false, null)
        }
    }

    override fun onFailure(call: Call<String>, error: Throwable) {
        Logger.logWarning("CellPuiProductGrid_Store", error.message)
        callback(false, null)
    }
}
