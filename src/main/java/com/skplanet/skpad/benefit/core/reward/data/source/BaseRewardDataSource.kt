/*
 * Declares the three operations the reward repository delegates to: two Rx Singles for creating
 * and issuing a base reward, and a Retrofit Call that requests a given URL.
 */
package com.skplanet.skpad.benefit.core.reward.data.source

import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import com.skplanet.skpad.benefit.core.reward.domain.model.CreateBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.model.IssueBaseRewardRequest
import io.reactivex.Single
import retrofit2.Call

interface BaseRewardDataSource {

    fun createBaseReward(createBaseRewardRequest: CreateBaseRewardRequest): Single<BaseRewardResponse>

    fun issueReward(issueBaseRewardRequest: IssueBaseRewardRequest): Single<BaseRewardData>

    fun requestBaseRewardPB(url: String): Call<Void>
}
