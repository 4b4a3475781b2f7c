package com.renvadex.subfragment.home

import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

/** The state of a "more data" page request, handed to its callback. */
sealed class ApiResult {
    object Loading : ApiResult()

    data class Success(
        val resJson: JSONObject?,
        val resData: JSONArray?,
        val puiData: JSONArray?,
        val pageId: String?
    ) : ApiResult()

    data class Failure(val call: Call<String>?, val error: Throwable) : ApiResult()
}
