/*
 * Maps a serialized message bundle to its domain form, which exists only when rolling banner
 * messages are present.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.ProductMessageBundle
import com.renvadex.productDetail.core.domain.model.RollingBannerMessages
import kotlinx.serialization.Serializable

@Serializable
data class ProductMessageBundleResponse(
    val rollingBannerMessages: RollingBannerMessagesResponse?,
) {
    fun toDomain(): ProductMessageBundle? {
        // A missing response field, or a domain conversion that yields null, makes the whole
        // bundle null.
        val rollingBannerMessages: RollingBannerMessages = rollingBannerMessages?.toDomain() ?: return null
        return ProductMessageBundle(
            rollingBannerMessages = rollingBannerMessages,
        )
    }
}
