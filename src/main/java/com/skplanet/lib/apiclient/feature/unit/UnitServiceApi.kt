/*
 * Retrofit declaration of the GET that fetches one unit's settings.
 */
package com.skplanet.lib.apiclient.feature.unit

import com.skplanet.lib.apiclient.ApiPaths
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UnitServiceApi {
    /**
     * The path must contain a {unitId} placeholder, which Retrofit fills with this argument.
     */
    @GET(ApiPaths.UNIT)
    fun requestUnitSetting(@Path("unitId") unitId: String): Single<Response<UnitResponse>>
}
