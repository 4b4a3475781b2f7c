package com.skplanet.skpad.benefit.core.reward.domain

import com.skplanet.skpad.benefit.core.models.BaseReward
import com.skplanet.skpad.benefit.core.models.Event
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData

/**
 * BaseRewardData BaseReward로 매핑하는 Mapper 객체
 */
object BaseRewardMapper {
    /**
     * type 정의:
     * 1. AD: 광고 영역 내에서 사용되는 리워드, 추가 정책 없을시 기본 값
     * 2. FEED: 피드 영역 내에서 사용되는 리워드
     * 3. ARTICLE: 기사 영역 내에서 사용되는 리워드
     */
    fun mapBaseRewardDataToBaseReward(
        baseRewardData: BaseRewardData
    ): BaseReward? {
        var rewardResourceType = BaseReward.Resource.Type.AD
        val resourceType = baseRewardData.resource
        resourceType?.let {
            when (it.type) {
                BaseRewardData.Resource.Type.AD -> rewardResourceType =
                    BaseReward.Resource.Type.AD

                BaseRewardData.Resource.Type.FEED -> rewardResourceType =
                    BaseReward.Resource.Type.FEED

                BaseRewardData.Resource.Type.ARTICLE -> rewardResourceType =
                    BaseReward.Resource.Type.ARTICLE

                else -> return null
            }
        }

        return BaseReward(
            amount = baseRewardData.amount,
            eventType = baseRewardData.eventType,
            eventTypeDeprecated = baseRewardData.eventTypeDeprecated,
            extra = baseRewardData.extra,
            resource = resourceType?.let { resource -> BaseReward.Resource(resource.id, rewardResourceType) },
            transactionId = baseRewardData.transactionId
        )
    }
}
