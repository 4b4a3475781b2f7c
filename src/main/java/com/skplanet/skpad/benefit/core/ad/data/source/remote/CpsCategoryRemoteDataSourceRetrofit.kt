/*
 * Fetches the CPS category names from the campaign service through the injected Retrofit, running
 * the call on the IO scheduler and delivering on the main thread.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote

import com.skplanet.skpad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.skplanet.skpad.benefit.core.network.CampaignServiceApi

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.Retrofit

class CpsCategoryRemoteDataSourceRetrofit @Inject constructor(
    private val retrofit: Retrofit
): CpsCategoryDataSource {
    override fun fetchCpsCategories(): Single<List<String>> {
        return retrofit
            .create(CampaignServiceApi::class.java)
            .getCpsCategories()
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
