/*
 * Serializable image overlay payload that maps its rolling banner messages into the domain model.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.ImageOverlayMessages
import kotlinx.serialization.Serializable

@Serializable
data class ImageOverlayMessagesResponse(
    val rollingBannerMessages: RollingBannerMessagesResponse?,
) {
    /**
     * Returns null when rolling banner messages are absent.
     */
    fun toDomain(): ImageOverlayMessages? {
        return rollingBannerMessages?.let { RollingBannerMapper.toDomain(it) }
    }
}
