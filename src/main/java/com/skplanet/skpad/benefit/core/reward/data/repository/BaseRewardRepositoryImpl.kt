/*
 * Implements the reward repository by passing each call straight to the injected
 * BaseRewardDataSource and returning its Single or Call unchanged, so nothing runs until the
 * caller subscribes or executes it.
 */
package com.skplanet.skpad.benefit.core.reward.data.repository

import com.skplanet.skpad.benefit.core.reward.data.source.BaseRewardDataSource
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import com.skplanet.skpad.benefit.core.reward.domain.model.CreateBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.model.IssueBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.repository.BaseRewardRepository
import io.reactivex.Single
import retrofit2.Call
import javax.inject.Inject

class BaseRewardRepositoryImpl @Inject constructor(private val dataSource: BaseRewardDataSource) :
    BaseRewardRepository {

    override fun createBaseReward(createBaseRewardRequest: CreateBaseRewardRequest): Single<BaseRewardResponse> {
        return dataSource.createBaseReward(createBaseRewardRequest)
    }

    override fun issueBaseReward(issueBaseRewardRequest: IssueBaseRewardRequest): Single<BaseRewardData> {
        // The repository's issueBaseReward maps to the data source's issueReward; the names
        // differ, but the request and the Single pass through as is.
        return dataSource.issueReward(issueBaseRewardRequest)
    }

    override fun requestBaseRewardPB(url: String): Call<Void> {
        return dataSource.requestBaseRewardPB(url)
    }

}
