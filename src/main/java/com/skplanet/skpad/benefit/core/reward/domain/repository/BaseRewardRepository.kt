/*
 * Declares reward data operations: creating and issuing a base reward as single-value Rx streams,
 * and sending a request to a caller-supplied address through a Retrofit Call whose Void type means
 * no response body is read.
 */
package com.skplanet.skpad.benefit.core.reward.domain.repository

import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import com.skplanet.skpad.benefit.core.reward.domain.model.CreateBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.model.IssueBaseRewardRequest

import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Url

interface BaseRewardRepository {

    fun createBaseReward(createBaseRewardRequest: CreateBaseRewardRequest): Single<BaseRewardResponse>
    fun issueBaseReward(issueBaseRewardRequest: IssueBaseRewardRequest): Single<BaseRewardData>
    fun requestBaseRewardPB(@Url url: String): Call<Void>
}
