/*
 * Makes each service client from the given Retrofit through retrofit.create, which returns a proxy
 * implementing that interface, and the click URL encoder from the given Gson. Each call makes a
 * new object, and nothing is cached here.
 */
package com.skplanet.lib.apiclient

import com.google.gson.Gson
import com.skplanet.lib.apiclient.feature.ad.AdServiceApi
import com.skplanet.lib.apiclient.feature.event.EventServiceApi
import com.skplanet.lib.apiclient.feature.session.SessionServiceApi
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi
import retrofit2.Retrofit

open class ApiClientModule {
    fun provideSessionServiceApi(retrofit: Retrofit): SessionServiceApi = retrofit.create(SessionServiceApi::class.java)

    fun provideAdServiceApi(retrofit: Retrofit): AdServiceApi = retrofit.create(AdServiceApi::class.java)

    fun provideUnitServiceApi(retrofit: Retrofit): UnitServiceApi = retrofit.create(UnitServiceApi::class.java)

    fun provideEventServiceApi(retrofit: Retrofit): EventServiceApi = retrofit.create(EventServiceApi::class.java)

    fun provideClickUrlEncoder(gson: Gson): ClickUrlEncoder = ClickUrlEncoder(gson)
}
