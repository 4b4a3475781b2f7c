package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.AdTopData
import kotlinx.serialization.Serializable

@Serializable
data class AdTopDataResponse(
    val topRecommend: TopRecommendResponse? = null
){
    /**
     * A missing topRecommend stays null in the domain model.
     */
    fun toDomain(): AdTopData {
        return AdTopData(
            topRecommend = this.topRecommend?.toDomain()
        )
    }
}
