package com.renvadex.subfragment.product.view

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the movie play-count update. The count is only reported, so the answer and any
 * failure are ignored.
 */
abstract class MoviePlayCountCallback : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {}

    override fun onFailure(call: Call<String>, t: Throwable) {}
}
