/*
 * Declares Retrofit endpoints that take the full URL at each call and return the response as a
 * String through an RxJava Single; only postJson sends a body, typed as JSON.
 */
package com.renvadex.subfragment.live11.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface LiveApiService {

    @POST
    fun naviURL(@Url url: String?) : Single<String>

    @POST
    fun postQuery(@Url url: String?) : Single<String>

    @GET
    fun get(@Url url: String?) : Single<String>

    @Headers("Content-Type: application/json")
    @POST
    fun postJson(@Url url: String?, @Body json: String) : Single<String>
}
