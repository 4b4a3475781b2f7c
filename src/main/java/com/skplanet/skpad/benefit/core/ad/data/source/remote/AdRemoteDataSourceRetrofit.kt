/*
 * Fetches ads from the campaign service over Retrofit. fetchAds first derives a Retrofit whose
 * OkHttp client uses the request's connect timeout. It then builds the query map from device data
 * and the ad request, runs the call on the IO scheduler and delivers on the main thread. Finally
 * it turns each AdResponse into an AdResult, or into a server-error failure when the result is
 * missing.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote

import android.content.Context

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.skpad.benefit.core.ad.data.source.AdDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.AdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.core.network.CampaignServiceApi
import com.skplanet.skpad.benefit.core.network.ParamsBuilder
import com.skplanet.skpad.benefit.core.network.ParamsBuilder.Key

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * 원격으로 부터 Ad를 패치하는 데이터 소스 구현체
 * Retrofit 을 사용하여 구현 됨
 */
class AdRemoteDataSourceRetrofit @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit
): AdDataSource {
    override fun fetchAds(adRequest: AdRequest): Single<AdResult> {
        // A new service proxy is created on every call because the Retrofit instance can differ
        // per request timeout.
        return recreateRetrofitWithTimeout(retrofit, adRequest.getConnectionTimeout())
            .create(CampaignServiceApi::class.java)
            .requestAds(buildParams(context, appId, adRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ResponseMapper)
    }

    fun recreateRetrofitWithTimeout(retrofit: Retrofit, timeoutMillis: Long): Retrofit {
        // A zero or negative timeout keeps the injected Retrofit with its client's own connect
        // timeout; for example, 3000 builds a copy whose client waits up to 3000 ms to connect.
        if (timeoutMillis <= 0L) return retrofit

        // The cast throws ClassCastException unless the call factory is an OkHttpClient;
        // newBuilder keeps the client's other settings and changes only the connect timeout.
        return (retrofit.callFactory() as OkHttpClient).newBuilder()
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()
            .let { retrofit.newBuilder().callFactory(it).build() }
    }

    private fun buildParams(context: Context?, appId: String, adRequest: AdRequest): Map<String, String> {
        val builder = ParamsBuilder(context)
        // Size is added only when the request carries one.
        adRequest.size?.let { builder.add(Key.Size, it.toString()) }

        return builder
            .add(Key.OsVersion)
            .add(Key.UserAgent)
            .add(Key.AppId, appId)
            .add(Key.UnitId, adRequest.unitId)
            .add(Key.SdkVersion)
            .add(Key.AppVersionCode)
            .add(Key.AppVersionName)
            .add(Key.Locale)
            .add(Key.TimeZone)
            .add(Key.DeviceName)
            .add(Key.Types, adRequest.getSupportedTypes())
            .add(Key.MccMnc)
            .add(Key.NetworkType)
            .userProfile(adRequest.getUserProfile())
            .add(Key.UnitDeviceToken, adRequest.vdid)
            .pagingKey(adRequest.pagingKey)
            .add(Key.RevenueTypes, adRequest.revenueTypes)
            .add(Key.CpsCategory, adRequest.cpsCategory)
            .compact()
            .build()
    }

    companion object {
        /**
         * Emits an AdResult built from the ads, paging key and settings of the response's result,
         * or fails with a SERVER_ERROR ApiException when result is null.
         */
        private val ResponseMapper: (AdResponse) -> Single<AdResult> =
            { data ->
                Single.create { emitter ->
                    data.result
                        ?.let { AdResult(it.ads, it.pagingKey, it.settings) }
                        ?.run { emitter.onSuccess(this) }
                        ?: run {
                            emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
                        }
                }
            }
    }
}
