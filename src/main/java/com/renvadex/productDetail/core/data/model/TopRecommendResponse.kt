/*
 * Maps the serialized top-recommendation payload to TopRecommend, keeping the first item that maps
 * to non-null.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.TopRecommend
import kotlinx.serialization.Serializable

@Serializable
data class TopRecommendResponse(
    val items: List<AdTopItemResponse>? = null,
    val helpTitle: String? = null,
    val helpLinkUrl: String? = null,
) {
    fun toDomain(): TopRecommend {
        // A whitespace-only or missing title drops the help link even when helpLinkUrl is set.
        val title = helpTitle?.trim().orEmpty()
        return TopRecommend(
            item = items?.firstNotNullOfOrNull { it.toDomain() },
            helpLink = title.takeIf { it.isNotEmpty() }
                ?.let { LinkMapper.createModalLink(helpLinkUrl, it) }
        )
    }
}
