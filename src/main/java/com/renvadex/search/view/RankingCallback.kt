/*
 * Adapts a Retrofit string callback into two lambdas: parsed JSON from successful bodies goes to
 * onSuccess, and failures or error responses go to onError.
 */
package com.renvadex.search.view

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RankingCallback(
  private val onSuccess: (JSONObject?) -> Unit,
  private val onError: (Throwable) -> Unit
) : Callback<String> {
  override fun onFailure(call: Call<String>, e: Throwable) {
    onError(e)
  }

  override fun onResponse(call: Call<String>, response: Response<String>) {
    try {
      if (response.isSuccessful) {
        // A missing body yields onSuccess(null), while a malformed body throws and reaches the
        // catch below.
        val json = response.body()?.let { JSONObject(it) }
        onSuccess(json)
      } else {
        val error = response.errorBody()?.let { Throwable(it.string()) }
          ?: Throwable("response is not successful")
        onError(error)
      }
    } catch (e: Exception) {
      // Exceptions thrown inside onSuccess are caught here too, so onError can follow an onSuccess
      // call.
      onError(e)
    }
  }
}
