package com.skplanet.skpad.benefit.core.network

import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Base reward API
 *
 */
interface BaseRewardServiceApi {
    /**
     * Creates a reward.
     *
     * @param params query parameters
     */
    @GET("v4/create_reward")
    fun createReward(@QueryMap params: Map<String, String>) : Single<BaseRewardResponse>


    /**
     * Issues a reward.
     *
     * @param params query parameters
     */
    @GET("v4/issue_reward")
    fun issueReward(@QueryMap params: Map<String, String>): Single<BaseRewardData>


    /**
     * Requests the given URL.
     *
     * @param url request URL
     * @return Call Void type
     */
    @GET
    fun requestBaseRewardPB(@Url url : String) : Call<Void>
}
