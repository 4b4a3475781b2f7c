/*
 * A Retrofit call that fetches product data from a full URL given on each call.
 */
package com.renvadex.mediatool.domain.api

import com.renvadex.mediatool.domain.models.ProductResult
import retrofit2.http.GET
import retrofit2.http.Url

interface ProductApi {
    @GET
    suspend fun fetchProduct(@Url apiUrl: String): ProductResult
}
