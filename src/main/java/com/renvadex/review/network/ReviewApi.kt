/*
 * Retrofit calls that take the full URL at call time and return the raw response body as a String.
 */
package com.renvadex.review.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ReviewApi {

    @GET
    fun fetch(@Url url: String): Call<String>

    @POST
    fun post(@Url url: String, @Body bodyStr: String): Call<String>

}
