/*
 * Fires event url and block-ad requests through Retrofit's asynchronous enqueue and returns at
 * once. Event url outcomes are dropped and block-ad outcomes are only logged, so neither reaches
 * the caller. Each callback object is created once per data source and shared by all of its
 * requests.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.data.source.EventUrlDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest
import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventUrlDataSourceRetrofit @Inject constructor(
    private val serviceApi: CampaignEventServiceApi
): EventUrlDataSource {

    /**
     * The callbacks hold no state, so one instance can serve every enqueued call.
     */
    private val responseIgnorer = ResponseIgnorer()
    private val responseBlockAd = ResponseBlockAd()

    override fun request(url: String) {
        return serviceApi
            .requestEventUrl(url)
            .enqueue(responseIgnorer)
    }

    override fun requestBlockAd(blockAdRequest: BlockAdRequest) {
        SKPAdLog.d(TAG, "requestBlockAds() request:$blockAdRequest")
        return serviceApi.requestBlockAds(blockAdRequest.toMap())
            .enqueue(responseBlockAd)
    }

    /**
     * Both methods are empty, so event url failures and responses are discarded without trace.
     */
    private class ResponseIgnorer: Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {}

        override fun onResponse(call: Call<Void>, response: Response<Void>) {}
    }

    private class ResponseBlockAd: Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            SKPAdLog.e(TAG, "requestBlockAd:onResponse() Failed", t)
        }

        /**
         * Logs only the HTTP status code; a non-2xx response still arrives here rather than in
         * onFailure.
         */
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            SKPAdLog.d(TAG, "requestBlockAd:onResponse() response:${response.code()}")
        }
    }

    companion object {
        const val TAG = "EventUrlDataSourceRetrofit"
    }
}
