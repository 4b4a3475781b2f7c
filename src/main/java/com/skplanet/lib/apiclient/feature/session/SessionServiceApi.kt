/*
 * Retrofit declaration of the session call, a form-encoded POST answered with a SessionResponse.
 */
package com.skplanet.lib.apiclient.feature.session

import com.skplanet.lib.apiclient.ApiPaths
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionServiceApi {
    /**
     * Each map entry becomes one form field, and Response keeps the HTTP status next to the parsed
     * body.
     */
    @FormUrlEncoded
    @POST(ApiPaths.SESSION)
    fun requestSession(@FieldMap params: Map<String, String>): Single<Response<SessionResponse>>
}
