/*
 * Turns a serialized trade-in payload into a domain ForwardTradeIn, or returns null when there is
 * no usable title.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.ForwardTradeIn
import kotlinx.serialization.Serializable

@Serializable
data class ForwardTradeInResponse(
    val title: HighlightTextResponse?,
    val link: LinkResponse?
) {
    fun toDomain(): ForwardTradeIn? {
        val title = title?.toDomain() ?: return null
        // A title that maps but fails isValid drops the whole result, while a missing link does
        // not.
        if (!title.isValid) return null

        return ForwardTradeIn(
            title = title,
            link = link?.toDomain()
        )
    }
}
