/*
 * Wraps the CampaignEventServiceApi calls for conversion checks, rewards and reward events as
 * Singles that run on the RxJava io scheduler and deliver results on the Android main thread.
 * requestReward first fills its event URL with values from a RewardRequest. The other two calls
 * pass their URL through unchanged.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote

import com.skplanet.dagger.base.qualifier.AppId
import io.reactivex.schedulers.Schedulers
import com.skplanet.skpad.benefit.core.ad.PostRewardParamBuilder
import com.skplanet.skpad.benefit.core.ad.data.source.RewardDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import javax.inject.Inject

import retrofit2.Response

class RewardDataSourceRetrofit @Inject constructor(
    private val serviceApi: CampaignEventServiceApi,
    private val paramBuilder: PostRewardParamBuilder,
    @AppId private val appId: String
) : RewardDataSource {
    companion object {}

    /**
     * subscribeOn moves the network call off the caller's thread, and observeOn delivers success
     * or error on the main thread, so subscribers may update views directly.
     */
    override fun requestConversionCheck(conversionCheckUrl: String): Single<ConversionCheckResponse> {
        return serviceApi.requestConversionCheck(conversionCheckUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * For example, a URL ending "?p=__pub_id__&r=__reward__" with userId "u1" and reward 10
     * becomes "?p=u1&r=10". A null baseReward is written as the text "null".
     */
    override fun requestReward(request: RewardRequest, eventUrl: String): Single<Response<Void>> {
        // Fill the placeholders of the event URL with the request's values
        val url = eventUrl.replace("__pub_id__", request.userId)
            .replace("__base_reward__", request.baseReward.toString())
            .replace("__reward__", request.reward.toString())

        return serviceApi.requestReward(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun requestRewardEvent(eventUrl: String): Single<Response<Void>> {
        return serviceApi.requestRewardEvent(eventUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
