/*
 * Declares a graph that hands out the session, ad, unit and event service clients and the click
 * URL encoder. Its Builder takes the Retrofit instance, Gson and an ApiClientModule, whose provide
 * methods match these getters, before build.
 */
package com.skplanet.lib.apiclient

import com.google.gson.Gson
import com.skplanet.lib.apiclient.feature.ad.AdServiceApi
import com.skplanet.lib.apiclient.feature.event.EventServiceApi
import com.skplanet.lib.apiclient.feature.session.SessionServiceApi
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi
import retrofit2.Retrofit

interface ApiClientComponent {
    fun sessionServiceApi(): SessionServiceApi

    fun adServiceApi(): AdServiceApi

    fun unitServiceApi(): UnitServiceApi

    fun eventServiceApi(): EventServiceApi

    fun clickUrlEncoder(): ClickUrlEncoder

    interface Builder {
        fun retrofit(retrofit: Retrofit): Builder
        fun gson(gson: Gson): Builder
        fun apiClientModule(apiClientModule: ApiClientModule): Builder
        fun build(): ApiClientComponent
    }
}
